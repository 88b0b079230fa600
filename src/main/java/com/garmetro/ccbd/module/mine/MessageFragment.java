/*
 * Shows the message records that ExamDbManager returns for the current messageType and keyword,
 * with a pull-to-refresh header and a placeholder page for an empty result. bindViews builds the
 * views, the refresh handler and the placeholder helper. setListeners then runs the first query
 * and installs the layout manager and adapter. After that, a pull-to-refresh and the two EventBus
 * handlers query again and refill the messages list in place. Refills clear and re-add to the list
 * instance that was handed to the adapter, then call notifyDataSetChanged, instead of assigning a
 * new list. messageType survives recreation through the saved-state bundle under the key
 * "messageType".
 */
package com.garmetro.ccbd.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.R;
import com.garmetro.ccbd.common.MessageType;
import com.garmetro.ccbd.common.MsgBean;
import com.garmetro.ccbd.global.BaseFragment;
import com.garmetro.ccbd.module.mine.adapter.MessageAdapter;
import com.garmetro.ccbd.weight.ptr.CustomCommonHeader;
import com.garmetro.ybplaceholder.YBPlaceholderPage;

import app.storage.ExamDbManager;
import app.event.CacheSettings;
import app.event.DownloadSettings;
import ui.placeholder.PlaceholderHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment
{
    public RecyclerView           recyclerView;
    public LinearLayout           emptyView;
    public MessageAdapter         adapter;
    public PtrFrameLayout         refreshLayout;
    public List<MsgBean>          messages;
    /**
     * Default query type; onCreate replaces it only when a saved bundle holds a value.
     */
    public MessageType            messageType = MessageType.broadcast;
    /**
     * An empty keyword means an empty result hides the list and shows the placeholder; a non-empty
     * keyword keeps the list visible even with no rows.
     */
    public String                 keyword     = "";
    public PlaceholderHelper      placeholderHelper;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A page that the system recreates comes back through the default constructor.
        if (savedInstanceState != null && savedInstanceState.containsKey("messageType"))
        {
            messageType = (MessageType) savedInstanceState.getSerializable("messageType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The key must match the one onCreate reads, or the restored page falls back to broadcast.
        outState.putSerializable("messageType", messageType);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_message;
    }

    /**
     * Nothing is loaded here; the first query runs in setListeners, after bindViews has created
     * the views it touches.
     */
    @Override
    public void loadData()
    {
    }

    @Override
    public void bindViews(View view)
    {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_messages);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        CustomCommonHeader customHeader = new CustomCommonHeader(context);
        // Padding values are in pixels, giving the header 40px of room above and below.
        customHeader.setPadding(0, 40, 0, 40);
        refreshLayout.setDurationToCloseHeader(1500);
        refreshLayout.setHeaderView(customHeader);
        // Horizontal drags inside the content do not start a pull.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.addPtrUIHandler(customHeader);
            refreshLayout.setPtrHandler(new PtrHandler()
            {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame)
                {
                    // The header is told to finish at once because getMessages returns its list
                    // directly, and the results below are applied within this same call.
                    refreshLayout.refreshComplete();
                    List<MsgBean> msgBeans = ExamDbManager.getInstance().getMessages
                            (messageType.value, keyword);
                    // Creates the list if a refresh somehow runs before setListeners has assigned
                    // it.
                    if (messages == null)
                    {
                        messages = new ArrayList<>();
                    }
                    messages.clear();
                    messages.addAll(msgBeans);

                    if (messages.size() == 0)
                    {
                        // Empty result with no keyword: the list is hidden, so checkCanDoRefresh
                        // will block further pulls until reloadMessages shows it again.
                        if (TextUtils.isEmpty(keyword))
                        {
                            emptyView.setVisibility(View.VISIBLE);
                            placeholderHelper.show(YBPlaceholderPage.YBPlaceholderType.YBPlaceholderTypeNoData, null);
                            recyclerView.setVisibility(View.GONE);
                        }
                        else
                        {
                            // Empty result for a keyword: the list stays shown and is refreshed to
                            // zero rows, and emptyView is left as it was.
                            recyclerView.setVisibility(View.VISIBLE);
                            if (adapter != null)
                            {
                                adapter.notifyDataSetChanged();
                            }
                            else
                            {
                                adapter = new MessageAdapter(context, messages, messageType);
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    }
                    else
                    {
                        emptyView.setVisibility(View.GONE);
                        placeholderHelper.hide();
                        recyclerView.setVisibility(View.VISIBLE);
                        if (adapter != null)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            adapter = new MessageAdapter(context, messages, messageType);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
                {
                    // Pulling is allowed only while the list is visible and the library helper
                    // reports the content can be pulled down.
                    if (recyclerView.getVisibility() == View.VISIBLE)
                    {
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
                    }
                    return false;
                }
            });
        // Created after the handler is installed; the handler reads this field only when a refresh
        // actually runs.
        placeholderHelper = new PlaceholderHelper(context, emptyView, null);
    }

    @Override
    public void setListeners()
    {
        // First query for the current type and keyword; the visibility below follows the same
        // empty-or-not split as a refresh.
        messages = ExamDbManager.getInstance().getMessages(messageType.value, keyword);

        if (messages.size() == 0)
        {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            placeholderHelper.show(YBPlaceholderPage.YBPlaceholderType.YBPlaceholderTypeNoData, null);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (messages == null)
        {
            messages = new ArrayList<>();
        }
        // The adapter receives the same list instance that later refills clear and add to.
        adapter = new MessageAdapter(context, messages, messageType);
        LinearLayoutManager linearLayout = new LinearLayoutManager(context);
        // The layout manager is set only here, so refreshes just swap or notify the adapter.
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Delivered on the main thread, so reloadMessages can change view visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadSettings event)
    {
        reloadMessages();
    }

    /**
     * Repeats the refresh query and view update for event-driven reloads, and also creates the
     * adapter if none exists yet.
     */
    public void reloadMessages()
    {
        try
        {
            // Any exception from the query or the view updates is caught below and ignored, so the
            // event handler never throws.
            List<MsgBean> msgBeans = ExamDbManager.getInstance().getMessages(messageType.value, keyword);
            if (messages == null)
            {
                messages = new ArrayList<>();
            }
            messages.clear();
            messages.addAll(msgBeans);
            if (messages.size() == 0)
            {
                // Skips the placeholder step when bindViews has not yet created the helper.
                if (placeholderHelper != null)
                {
                    emptyView.setVisibility(View.VISIBLE);
                    placeholderHelper.show(YBPlaceholderPage.YBPlaceholderType.YBPlaceholderTypeNoData, null);
                }
                // The placeholder is shown for any empty result, but the list is hidden only when
                // there is no keyword.
                if (TextUtils.isEmpty(keyword))
                {
                    recyclerView.setVisibility(View.GONE);
                }
                else
                {
                    recyclerView.setVisibility(View.VISIBLE);
                    if (adapter != null)
                    {
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        adapter = new MessageAdapter(context, messages, messageType);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
            else
            {
                if (placeholderHelper != null)
                {
                    emptyView.setVisibility(View.GONE);
                    placeholderHelper.hide();
                }
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    adapter = new MessageAdapter(context, messages, messageType);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Triggers the same reload as the DownloadSettings event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CacheSettings event)
    {
        reloadMessages();
    }

}
