/*
 * Shows one page of the first-run guide. onAttach reads which page from the arguments, onCreate
 * inflates the layout and picks the image and tap behaviour for that page, and onCreateView hands
 * back the view already built. Leaving for MainActivity always finishes the host activity first.
 */
package com.dk527.jxh.fragment;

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

import com.dk527.jxh.R;
import com.dk527.jxh.activity.MainActivity;
import com.dk527.jxh.base.BaseFragment;
import com.dk527.jxh.constant.MarkConstant;

/**
 * 使用引导的Fragment，主要负责界面展示
 */

public class GuideFragment extends BaseFragment implements View.OnClickListener{

    private View view;
    private LinearLayout llContent;
    private ImageView guideImageView;
    private Button startButton;
    /**
     * Read in onAttach, which runs before onCreate, so initView can branch on it.
     */
    private int type;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initData();
    }

    // 初始化数据，获取从Activity传过来的数据
    private void initData() {
        Bundle mBundle = getArguments();
        // Arguments must carry an Integer under "type"; a missing bundle or key throws here rather
        // than falling through to a default page.
        type=(Integer) mBundle.getSerializable("type");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    // 初始化界面
    private void initView() {
        view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guide,null);

        guideImageView=(ImageView)view.findViewById(R.id.guide_imageview);
        startButton=(Button)view.findViewById(R.id.start_button);
        llContent=(LinearLayout)view.findViewById(R.id.llContent);

        // A type matching none of the three constants keeps the layout's own image and sets no
        // content listener; only the third page makes a tap anywhere on the content leave the
        // guide.
        if(type==MarkConstant.GUIDE_ONE){
            guideImageView.setImageResource(R.drawable.guid_one);
            llContent.setOnClickListener(null);
        }else if(type==MarkConstant.GUIDE_TWO){
            guideImageView.setImageResource(R.drawable.guid_two);
            llContent.setOnClickListener(null);
        }else if(type==MarkConstant.GUIDE_THREE){
            guideImageView.setImageResource(R.drawable.guid_three);
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                    startActivity(new Intent(getActivity(),MainActivity.class));
                }
            });
        }

        startButton.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    @Override
    protected void onHandleReceive(Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.start_button:
                // finish() only schedules the host's end, so getActivity() is still valid for the
                // startActivity call that follows.
                getActivity().finish();
                startActivity(new Intent(getActivity(),MainActivity.class));
                break;
        }
    }
}
