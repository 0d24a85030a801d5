/*
 * Shows one page of a guide screen and picks its image from the Integer "type" argument. The type
 * is read in onAttach, the view is built in onCreate from it, and onCreateView just returns that
 * view, so the arguments must be set before the fragment is attached. On every page the start
 * button finishes the host activity and opens MainActivity. On the third page a tap on the content
 * area does the same.
 */
package com.dk527.dpqb.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dk527.dpqb.R;
import com.dk527.dpqb.activity.MainActivity;
import com.dk527.dpqb.base.BaseFragment;
import com.dk527.dpqb.constant.MarkConstant;

public class GuideFragment extends BaseFragment implements View.OnClickListener {

    private ImageView guideImageView;//图片
    private int type;//判断图片的类型
    private Button startButton;//进入按钮
    private LinearLayout llContent;
    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before initView, because initView branches on type.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view built once in onCreate rather than inflating here.
        return view;
    }

    private void initData() {
        // Throws if no arguments were set, or if "type" is missing, because unboxing a null
        // Integer throws NullPointerException.
        type = (Integer) getArguments().getSerializable("type");
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own layout_* attributes are not applied.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guide,null);
        guideImageView = (ImageView) view.findViewById(R.id.guide_imageview);
        startButton = (Button) view.findViewById(R.id.start_button);
        llContent = (LinearLayout) view.findViewById(R.id.llContent);

        // A type that matches none of the three constants keeps the layout's default image and
        // sets no content click listener. Only the start button then leads on.
        if (type == MarkConstant.GUIDE_ONE) {
            guideImageView.setImageResource(R.drawable.guid_one);
            // Cleared on the first two pages, so taps on the content area do nothing there.
            llContent.setOnClickListener(null);
        } else if (type == MarkConstant.GUIDE_TWO) {
            guideImageView.setImageResource(R.drawable.guid_two);
            llContent.setOnClickListener(null);
        } else if (type == MarkConstant.GUIDE_THREE) {
            guideImageView.setImageResource(R.drawable.guid_three);
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), MainActivity.class));
                }
            });
        }
        startButton.setOnClickListener(this);
    }



    @Override
    protected void onHandleReceive(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_button:
                getActivity().finish();
                startActivity(new Intent(getActivity(), MainActivity.class));
                break;
            default:
                break;
        }
    }
}
