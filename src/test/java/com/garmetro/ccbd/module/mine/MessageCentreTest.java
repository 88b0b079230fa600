/*
 * Tests the message centre with two pushed messages. push hands each message to the push
 * receiver's arrival callback, and the receiver stores it as unread. The test checks unread
 * counts, tab badges and list titles. Opening the broadcast row follows its link, marks the
 * message read and updates the row, the badges and the stored count. Recreating the activity must
 * still restore the second tab's list.
 */
package com.garmetro.ccbd.module.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.module.mine.adapter.MessageAdapter;
import com.garmetro.ccbd.receiver.JPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.ExamDbManager;
import cn.jpush.android.api.NotificationMessage;

import static org.junit.Assert.assertEquals;

/** J25: pushed messages in the message centre's two tabs; opening one marks it read, follows its link, the badge follows. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    static {
        AppTestSupport.init();
    }

    @Test
    public void tabsListTheMessagesAndOpeningOneMarksItRead() {
        MineSupport.login("13800213125");
        // The type 1 message goes to the broadcast tab and the type 2 message to the notification
        // tab, as the titles asserted below show.
        push("{\"type\":1,\"code\":\"m1\",\"url\":\"ccbd://about\"}", "题库已更新", "新增题目解析");
        push("{\"type\":2,\"code\":\"m2\"}", "会员提醒", "您的会员即将到期");
        // Both pushed messages are stored as unread.
        assertEquals(2, ExamDbManager.getInstance().countUnreadMessages());

        MessageActivity centre = MineSupport.start(MessageActivity.class);
        assertEquals("1", centre.broadcastBadge.getText().toString());
        assertEquals("1", centre.notificationBadge.getText().toString());
        MessageFragment broadcasts = fragment(centre, 0);
        MessageFragment notifications = fragment(centre, 1);
        assertEquals("题库已更新", broadcasts.messages.get(0).getTitle());
        assertEquals("会员提醒", notifications.messages.get(0).getTitle());

        RecyclerView list = broadcasts.recyclerView;
        assertEquals(View.VISIBLE, row(list).unreadIcon.getVisibility());
        row(list).itemView.performClick();
        assertEquals(AboutActivity.class.getName(), MineSupport.nextStarted().getComponent().getClassName());
        // Status 1 marks the message as read.
        assertEquals(1, broadcasts.messages.get(0).getStatus());
        assertEquals(View.GONE, row(list).unreadIcon.getVisibility());
        // With no unread broadcasts left, the badge is hidden rather than showing zero, while the
        // notification badge keeps its count.
        assertEquals(View.GONE, centre.broadcastBadge.getVisibility());
        assertEquals("1", centre.notificationBadge.getText().toString());
        assertEquals(1, ExamDbManager.getInstance().countUnreadMessages());

        // the system recreates the centre: the restored second tab still lists the notifications
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().recreate().get();
        assertEquals("会员提醒", fragment(again, 1).messages.get(0).getTitle());
    }

    private static void push(String extras, String title, String content) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        message.notificationTitle = title;
        message.notificationContent = content;
        new JPushMessageReceiver().onNotifyMessageArrived(RuntimeEnvironment.getApplication(), message);
    }

    private static MessageFragment fragment(MessageActivity centre, int tab) {
        // Selecting the tab first makes the pager create that fragment. The fragment is then
        // picked by position among the MessageFragments the manager holds, which assumes the
        // manager's order matches the tab order.
        centre.viewPager.setCurrentItem(tab);
        return (MessageFragment) centre.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageFragment).toArray()[tab];
    }

    /** The first row of the list as laid out now. */
    private static MessageAdapter.MessageViewHolder row(RecyclerView list) {
        // A RecyclerView only binds rows after measure and layout, so a fixed 1000 × 2000 layout
        // runs before asking for the first view holder; without it the result would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return (MessageAdapter.MessageViewHolder) list.findViewHolderForAdapterPosition(0);
    }
}
