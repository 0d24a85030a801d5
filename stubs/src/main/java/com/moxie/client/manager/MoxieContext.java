package com.moxie.client.manager;

/**
 * Stand-in for the Moxie data-authorisation SDK's MoxieContext, handed to MoxieCallBack: the apps
 * use none of it.
 */
public class MoxieContext {
}
