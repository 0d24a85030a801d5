/*
 * Lists the user's messages with a swipe-to-delete action on each row. Requests go through
 * SyncHelper with this fragment's handler, and every reply comes back through onHandleReceive,
 * which edits the shared list and then notifies the adapter. The list is reloaded when the
 * fragment becomes visible and each time it resumes, and a delete changes the list only when its
 * success reply arrives.
 */
package com.dk527.jxh.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.blankj.utilcode.utils.SizeUtils;
import com.dk527.jxh.R;
import com.dk527.jxh.adapter.InformationListViewAdapter;
import com.dk527.jxh.base.BaseFragment;
import com.dk527.jxh.constant.HandlerConstant;
import com.dk527.jxh.entity.InformationItem;
import com.dk527.jxh.server.SyncHelper;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment implements View.OnClickListener{

    private boolean isRefresh;
    private View view;
    private SwipeMenuListView listView;
    private InformationListViewAdapter adapter;
    /**
     * The same list object is given to the adapter, so the handler cases edit it in place and then
     * only need notifyDataSetChanged.
     */
    private ArrayList<InformationItem> list;
    private LinearLayout nothingLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initData();
    }

    private void initData() {
        setIsOpenFilter(false);
        // Created in onAttach so it exists before initView hands it to the adapter in onCreate.
        list= new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_information,null);

        nothingLayout=(LinearLayout)view.findViewById(R.id.nothing_layout);
        listView=(SwipeMenuListView)view.findViewById(R.id.information_listview);
        adapter=new InformationListViewAdapter(getActivity(), R.layout.item_information_listview,list);
        adapter.setOnItemClickListener(new InformationListViewAdapter.OnItemClickListener() {
            @Override
            public void onReauthenticationClick(int position,InformationItem item) {

            }

            @Override
            public void onAuthenticationClick(int position,InformationItem item) {

            }

            @Override
            public void onRepaymentClick(int position, InformationItem item) {

            }

            // The adapter reports whether it has rows, which toggles the empty-state layout.
            @Override
            public void onNothing(boolean isNothing) {
                nothingLayout.setVisibility(isNothing?View.VISIBLE:View.GONE);
            }

        });
        listView.setAdapter(adapter);

        //创建删除按钮
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // This is the only menu item added, so it appears as index 0 in the click
                // listener.
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF6, 0x41,
                        0x30)));
                openItem.setWidth(SizeUtils.dp2px(90));
                openItem.setTitle("删除");
                openItem.setTitleSize(16);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The id goes along with the delete request so that the
                        // DELETE_INFORMATION_SUCCEED reply can remove the same row.
                        deleteMessage(list.get(position).getId(),position);
                        break;
                }
                // Returning false lets the swipe menu close after the tap.
                return false;
            }
        });
    }

    private void deleteMessage(long id, int pos) {
        // Both the id and the row position go to SyncHelper; the success case matches rows on the
        // id carried back in msg.obj.
        SyncHelper.deleteInformation(id,pos,handler);
    }

    private void requestData(){
        SyncHelper.getMessageList(handler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible case loads; when the page is resumed while visible, this and onResume
        // can both request the list.
        if(isVisibleToUser){
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    protected void onHandleReceive(Message msg) {
        // Cleared on every reply, whatever its what code.
        isRefresh=false;
        switch (msg.what){
            // 消息列表获取成功
            case HandlerConstant.MESSAGE_LIST_SUCCEED:
                // Replaces the whole list with the server result.
                if(list.size()>0){
                    list.clear();
                }
                // msg.obj is cast unchecked to a list of InformationItem; a null result leaves the
                // list cleared.
                List<InformationItem> items= (List<InformationItem>)msg.obj;
                if(items!=null) {
                    list.addAll(items);
                    adapter.notifyDataSetChanged();
                }
                break;
            // 消息列表获取失败
            case HandlerConstant.MESSAGE_LIST_FAILED:
                // A failed load empties the list rather than keeping old rows.
                if(list.size()>0){
                    list.clear();
                }
                adapter.notifyDataSetChanged();
                break;
            // 删除消息成功
            case HandlerConstant.DELETE_INFORMATION_SUCCEED:
                // The row is found by the deleted message's id, not by the index it had when the
                // delete was sent: a reload or another delete may have moved it.
                for(int i=0;i<list.size();i++) {
                    // msg.obj must be a Long; it is unboxed and compared with each item's id, e.g.
                    // an obj of 42 removes the row whose getId() is 42.
                    if(list.get(i).getId()==(Long)msg.obj) {
                        list.remove(i);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }
}
