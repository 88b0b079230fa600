// Every view binding the code uses inflates its layout and finds its views; the resource numbers the
// code uses as literals (public.xml) resolve to the resources they name.
package com.garmetro.ccbd.databinding;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.garmetro.ccbd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs under a plain Application instead of the manifest's application class, so only resources
 * and generated bindings are exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

    private LayoutInflater inflater() {
        // Wrapping the context in AppTheme lets the attributes that layouts take from the theme
        // resolve during inflation.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void bindingsInflateWithTheirViews() {
        LayoutInflater i = inflater();
        // Item layouts are inflated against this parent with attach false, so their layout params
        // come from a FrameLayout but nothing is added to it.
        FrameLayout parent = new FrameLayout(i.getContext());
        assertNotNull(ActivitySpecialBinding.inflate(i).textView2);
        assertNotNull(ActivityVideoPlayBinding.inflate(i).mediaPlayerFrame);
        DialogPayBinding pay = DialogPayBinding.inflate(i);
        assertEquals(R.id.textView1, pay.textView1.getId());
        assertEquals(R.id.imageView, pay.imageView.getId());
        // Both fields must refer to the same view: the layout's root is also its content
        // container.
        assertSame(pay.rootLayout, pay.contentLayout);
        assertNotNull(FragmentVideoBinding.inflate(i).video3);
        assertNotNull(FragmentVideoMainBinding.inflate(i).scrollMenu);
        assertNotNull(ItemChapterBinding.inflate(i, parent, false).fourthText);
        assertNotNull(ItemCtjCollectBinding.inflate(i, parent, false).itemMessageTv);
        assertNotNull(ItemSpecialBinding.inflate(i, parent, false).itemCheckTv);
        assertNotNull(ItemKstBinding.inflate(i, parent, false).dataRv);
        assertNotNull(ItemKstItemBinding.inflate(i, parent, false).testTv);
        assertNotNull(ItemVideoBinding.inflate(i, parent, false).infoText);
        assertNotNull(ItemVideoListBinding.inflate(i, parent, false).thumbnail);
        // Compared by id rather than only checked for null, so a field bound to the wrong view
        // also fails.
        assertEquals(R.id.dailyButton, ActivityExamDailyBinding.c(i).b.getId());
        assertEquals(R.id.llyt_ctj_setting, ActivityCtjCollectBinding.c(i).k.getId());
    }

    @Test
    public void literalResourceNumbersResolve() {
        Context c = inflater().getContext();
        // Pins generated ids to fixed numbers: code that uses these numbers as literals breaks if
        // a resource is added or renamed and a number moves.
        assertEquals(0x7f090121, R.id.back_btn);
        assertEquals(0x7f0900af, R.id.container);
        assertEquals(0x7f0c0035, R.layout.activity_login);
        assertEquals(0x7f0c00dc, R.layout.widget_exam_view);
        assertEquals(0x7f080117, R.drawable.ic_remind);
        assertEquals(0x7f100005, R.raw.tiku_base);
        // Each literal must load as a drawable under the themed context; the hex form in the
        // message names whichever number fails.
        for (int id : new int[]{0x7f080072, 0x7f080073, 0x7f080075, 0x7f0800b1, 0x7f0800b2, 0x7f0800b3, 0x7f0800c1,
                0x7f0800c7, 0x7f0800d2, 0x7f080101, 0x7f080102, 0x7f080104, 0x7f080109, 0x7f080117, 0x7f0e0001}) {
            assertNotNull(Integer.toHexString(id), c.getResources().getDrawable(id, c.getTheme()));
        }
        // String, color and style literals are checked by value or entry name, so a renumbered
        // resource gives a wrong value and fails.
        assertEquals("提示", c.getString(0x7f110085));
        assertEquals(0xFFB0B5BF, c.getResources().getColor(0x7f060044, c.getTheme()));
        assertEquals("ConfirmDialogTheme", c.getResources().getResourceEntryName(0x7f120208));
        // Each animation resource must load; a missing or malformed file makes loadAnimation
        // throw.
        for (int a : new int[]{R.anim.slide_left_in, R.anim.slide_right_out, R.anim.slide_right_in,
                R.anim.slide_left_out, R.anim.zoomin, R.anim.zoomout, R.anim.select_city_enter, R.anim.stay,
                R.anim.bottom_out}) {
            assertNotNull(AnimationUtils.loadAnimation(c, a));
        }
    }
}
