package com.shared.util.common;

import java.util.UUID;

/**
 * 生成唯一标识
 */
public class Identifiers {

    /**
     * @return 新的随机 id (32 位十六进制)
     */
    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
