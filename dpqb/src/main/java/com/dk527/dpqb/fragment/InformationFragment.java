/*
 * Shows the user's messages in a swipe-to-delete list, and the adapter reads the same list object
 * this fragment edits. requestData asks SyncHelper for the message list through the handler, and
 * onHandleReceive rewrites the list from the reply and notifies the adapter. A swipe delete only
 * sends a request; the row goes when DELETE_INFORMATION_SUCCEED returns its id. The list is
 * created in onAttach before onCreate builds the view and adapter over it. Data is requested on
 * each onResume and each time the page becomes visible, so both can fire for one appearance.
 */
package com.dk527.dpqb.fragment;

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
import com.dk527.dpqb.R;
import com.dk527.dpqb.adapter.InformationListViewAdapter;
import com.dk527.dpqb.base.BaseFragment;
import com.dk527.dpqb.constant.HandlerConstant;
import com.dk527.dpqb.entity.InformationItem;
import com.dk527.dpqb.server.SyncHelper;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private LinearLayout nothingLayout;
    private SwipeMenuListView listView;
    private ArrayList<InformationItem> list;
    private InformationListViewAdapter adapter;
    private boolean isRefresh = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            requestData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view prebuilt in onCreate.
        return view;
    }

    private void initData() {
        setIsOpenFilter(false);
        // Must exist before initView hands it to the adapter. onHandleReceive changes this
        // instance in place, so assigning a new list would leave the adapter showing the old one.
        list = new ArrayList<>();

    }

    private void initView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_information,null);
        nothingLayout = (LinearLayout) view.findViewById(R.id.nothing_layout);
        listView = (SwipeMenuListView) view.findViewById(R.id.information_listview);


        adapter = new InformationListViewAdapter(getActivity(), R.layout.item_information_listview, list);
        adapter.setOnItemClickListener(new InformationListViewAdapter.OnItemClickListener() {
            @Override
            public void onReauthenticationClick(int position, InformationItem item) {

            }

            @Override
            public void onAuthenticationClick(int position, InformationItem item) {

            }

            @Override
            public void onRepaymentClick(int position, InformationItem item) {

            }

            @Override
            public void onNothing(boolean isNothing) {
                // The adapter reports when it has no rows, and this toggles the empty-state
                // layout.
                nothingLayout.setVisibility(isNothing ? View.VISIBLE : View.GONE);
            }
        });
        listView.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(246, 65, 48)));
                // set item width
                openItem.setWidth(SizeUtils.dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(16);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        // The creator adds one item, so index 0 is the only menu entry. Deletion is not done
        // locally: the row goes only when a DELETE_INFORMATION_SUCCEED message arrives.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        deleteMessage(list.get(position).getId(),position);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }


    @Override
    protected void onHandleReceive(Message msg) {
        // Reset on every message, whatever its type.
        isRefresh = false;
        switch (msg.what) {
            // MESSAGE_LIST_SUCCEED replaces the contents with msg.obj, which must be a List of
            // InformationItem. A null payload leaves the list cleared without notifying the adapter.
            case HandlerConstant.MESSAGE_LIST_SUCCEED:
                if (list.size() > 0) {
                    list.clear();
                }
                // Unchecked cast: the sender must put a List of InformationItem in obj.
                List<InformationItem> items = (List<InformationItem>) msg.obj;
                if (items != null) {
                    list.addAll(items);
                    adapter.notifyDataSetChanged();
                }
                break;
            // MESSAGE_LIST_FAILED empties the list.
            case HandlerConstant.MESSAGE_LIST_FAILED:
                if (list.size() > 0) {
                    list.clear();
                }
                adapter.notifyDataSetChanged();
                break;
            case HandlerConstant.DELETE_INFORMATION_SUCCEED:
                // The row is found by the deleted message's id, not by the position it had when
                // the delete was sent: a reload or another delete may have moved it.
                for (int i = 0; i < list.size(); i++) {
                    // msg.obj must be a Long, which is unboxed for the comparison. For example, a
                    // delete of id 42 sent while that row was at position 3 still removes it after
                    // a reload has moved it to position 1.
                    if (list.get(i).getId() == (Long) msg.obj) {
                        list.remove(i);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void deleteMessage(long id,int pos) {
        // The position goes to SyncHelper too, but the handler removes the row by id alone.
        SyncHelper.deleteInformation(id,pos,handler);
    }

    private void requestData() {
        // The reply reaches onHandleReceive as MESSAGE_LIST_SUCCEED or MESSAGE_LIST_FAILED.
        SyncHelper.getMessageList(handler);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
