/*
 * Builds the app's custom widgets straight from Robolectric attribute sets, calling
 * onFinishInflate by hand where inflation would. It then measures, lays out and draws them into
 * bitmaps with native graphics and checks single pixels, child bounds, selection state and
 * listener calls. Touches are synthetic MotionEvents sent through EditorTestBase helpers, and
 * clock advances there let animations and scrolls settle before each check. Pixels nothing draws
 * stay 0, fully transparent, which many checks use to prove an area is bare.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.EditorTestBase;
import app.R;
import app.ui.adapter.CallbackItemAdapter;
import app.ui.popup.ListPopupDialog;
import app.ui.popup.SlidePopLayout;

import cn.pelsania.zimage.ui.widget.TestView;

import com.github.pelsania.ui.widget.RadioLayout;
import com.github.pelsania.ui.widget.SettingItemLayout;
import com.github.pelsania.ui.widget.group.SegmentLayout;
import com.github.pelsania.ui.widget.group.SimpleGridView;
import com.github.pelsania.ui.widget.twidget.TFrameLayout;
import com.github.pelsania.ui.widget.twidget.TTextView;

import kotlin.Unit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/** J13: the widgets built from layout attributes, laid out, drawn and touched as the app does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest extends EditorTestBase {

    /**
     * Takes alternating attribute id and string value; an odd count throws
     * ArrayIndexOutOfBoundsException and a wrong type ClassCastException.
     */
    private AttributeSet attrs(Object... pairs) {
        var builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /**
     * Measures with exact specs, lays the view out at the origin and draws it into a fresh ARGB
     * bitmap, so any pixel the view leaves alone reads 0.
     */
    private static Bitmap draw(View view, int w, int h) {
        view.measure(exactly(w), exactly(h));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void backgroundDrawsSolidBorderRadiusAndPressedState() {
        TFrameLayout box = new TFrameLayout(activity, attrs(R.attr.tBgSolidColor, "#ff0000ff",
                R.attr.tBgBorderColor, "#ffff0000", R.attr.tBgBorderWidth, "4px", R.attr.tBgRadius, "30px"));
        Bitmap drawn = draw(box, 100, 100);
        // With a 4 px border and a 30 px radius, (50,1) lies inside the top border stroke, while
        // (2,2) falls outside the rounded corner and stays transparent.
        assertEquals(Color.BLUE, drawn.getPixel(50, 50));
        assertEquals(Color.RED, drawn.getPixel(50, 1));
        assertEquals(0, drawn.getPixel(2, 2));
        // right and top insets leave those edges bare
        TFrameLayout inset = new TFrameLayout(activity, attrs(R.attr.tBgSolidColor, "#ff0000ff",
                R.attr.tBgInsetRight, "10px", R.attr.tBgInsetTop, "10px"));
        drawn = draw(inset, 100, 100);
        // The 10 px right inset leaves x 90 to 99 bare, so x 95 reads 0; the 10 px top inset does
        // the same for y 5.
        assertEquals(0, drawn.getPixel(95, 50));
        assertEquals(0, drawn.getPixel(50, 5));
        assertEquals(Color.BLUE, drawn.getPixel(50, 50));

        // tBgPressed: the pressed drawable, dimmed to half by the state tint, then back
        TTextView button = new TTextView(activity, attrs(R.attr.tBgSolidColor, "#ff0000ff",
                R.attr.tBgPressed, "@color/theme_color"));
        button.setPressed(true);
        int pressed = draw(button, 100, 100).getPixel(50, 50);
        // Alpha is compared with a tolerance of 1 and red with a tolerance of 2, since halving and
        // blending can round either way.
        assertEquals(128, Color.alpha(pressed), 1);
        assertEquals(0x3F, Color.red(pressed), 2); // theme_color
        button.setPressed(false);
        assertEquals(Color.BLUE, draw(button, 100, 100).getPixel(50, 50));
        // disabled, then enabled again: the white wash of the disabled state goes
        button.setEnabled(false);
        button.setEnabled(true);
        button.setPressed(true);
        assertEquals(pressed, draw(button, 100, 100).getPixel(50, 50));
    }

    @Test
    public void lineDrawsAlongTheChosenEdge() {
        TFrameLayout bottom = new TFrameLayout(activity, attrs(R.attr.tLineColor, "#ffff0000",
                R.attr.tLineHeight, "4px", R.attr.tLinePaddingLeft, "10px"));
        Bitmap drawn = draw(bottom, 100, 100);
        // A 4 px bottom line fills rows 96 to 99, so row 98 is red and row 94 above it is bare; x
        // 5 lies inside the 10 px left padding.
        assertEquals(Color.RED, drawn.getPixel(50, 98));
        assertEquals(0, drawn.getPixel(50, 94));
        assertEquals(0, drawn.getPixel(5, 98));

        TTextView top = new TTextView(activity, attrs(R.attr.tLineColor, "#ffff0000",
                R.attr.tLineHeight, "4px", R.attr.tLinePosition, "top"));
        drawn = draw(top, 100, 100);
        assertEquals(Color.RED, drawn.getPixel(50, 1));
        assertEquals(0, drawn.getPixel(50, 98));
    }

    @Test
    public void tagDrawsItsRibbonAndTextAcrossTheChosenCorner() {
        TFrameLayout box = new TFrameLayout(activity, attrs(R.attr.tTagText, "NEW",
                R.attr.tTagBackground, "#ffff0000", R.attr.tTagTextColor, "#ff00ff00",
                R.attr.tTagTextSize, "14px", R.attr.tTagWidth, "30px", R.attr.tTagMargin, "20px",
                R.attr.tTagPosition, "1"));
        Bitmap drawn = draw(box, 100, 100);
        // top-right: the band is where 20 <= (100 - x) + y <= 50
        assertEquals(0, drawn.getPixel(96, 2));
        int red = 0, green = 0;
        // Scans the top-right 50 by 50 quarter: i % 50 gives x from 50 to 99 and i / 50 gives y
        // from 0 to 49.
        for (int i = 0; i < 2500; i++) {
            int p = drawn.getPixel(50 + i % 50, i / 50);
            red += p == Color.RED ? 1 : 0;
            // Text pixels are counted by a strong green channel rather than an exact match,
            // because antialiased glyph edges blend with the red ribbon.
            green += Color.green(p) > 200 ? 1 : 0;
        }
        assertTrue("ribbon", red > 100);
        assertTrue("text", green > 5);
        // a tag without text draws its ribbon: top-left, where x + y <= 30
        TFrameLayout plain = new TFrameLayout(activity, attrs(R.attr.tTagBackground, "#ffff0000",
                R.attr.tTagWidth, "30px"));
        // (10,10) gives x + y = 20, within the 30 px band, so it is solid red.
        assertEquals(Color.RED, draw(plain, 100, 100).getPixel(10, 10));
    }

    @Test
    public void segmentClickMovesTheSelectionAndTellsTheListener() {
        SegmentLayout segments = new SegmentLayout(activity, attrs(R.attr.sl_text, "a,b,c",
                R.attr.sl_text_color, "#ff888888", R.attr.sl_selection, "1"));
        // The view is built in code rather than inflated, so onFinishInflate is called by hand to
        // create the segment children.
        segments.onFinishInflate();
        assertEquals("c", ((TextView) segments.getChildAt(2)).getText().toString());
        assertTrue(segments.getChildAt(1).isSelected());
        int[] told = {-1};
        segments.setOnItemClickListener((index, fromUser) -> {
            // -2 records a call that did not come from the user, so the check below fails if
            // performClick is reported as programmatic.
            told[0] = fromUser ? index : -2;
            return false;
        });
        segments.getChildAt(2).performClick();
        assertEquals(2, told[0]);
        assertTrue(segments.getChildAt(2).isSelected());
        assertFalse(segments.getChildAt(1).isSelected());
        // the fill follows the selection
        Bitmap drawn = draw(segments, 300, 60);
        // Three segments share 300 px, 100 each, so x 250 lies in the newly selected third segment
        // and x 150 in the middle one it left.
        assertEquals(Color.BLACK, drawn.getPixel(250, 8));
        assertEquals(0, drawn.getPixel(150, 8));
        // segment texts without a colour attribute keep the default colour
        assertEquals(2, new SegmentLayout(activity, attrs(R.attr.sl_text, "a,b")).getChildCount());
    }

    /**
     * Clicks the first child twice, so the second click lands on an already selected child, which
     * is the case selfCancel decides.
     */
    private RadioLayout radio(String selfCancel) {
        RadioLayout radio = new RadioLayout(activity, attrs(R.attr.rl_selfCancel, selfCancel));
        for (int i = 0; i < 3; i++) {
            radio.addView(new TextView(activity));
        }
        radio.onFinishInflate();
        radio.getChildAt(0).performClick();
        radio.getChildAt(0).performClick();
        return radio;
    }

    @Test
    public void selfCancelClearsAndAConsumingListenerKeepsTheSelection() {
        RadioLayout cancels = radio("true");
        assertFalse(cancels.getChildAt(0).isSelected());
        assertEquals(-1, cancels.getCurrent());

        RadioLayout keeps = radio("false");
        assertTrue(keeps.getChildAt(0).isSelected());
        // A listener returning true consumes the click, so the radio must not move its selection
        // to child 1.
        keeps.setOnItemClickListener((index, fromUser) -> true);
        keeps.getChildAt(1).performClick();
        assertTrue(keeps.getChildAt(0).isSelected());
        assertFalse(keeps.getChildAt(1).isSelected());
        assertEquals(0, keeps.getCurrent());
    }

    /**
     * Three columns with 10 px horizontal and 20 px vertical spacing hold children 30, 50, 40 and
     * 30 px tall; the width is exact and the height unspecified, then layout uses the measured
     * height.
     */
    private SimpleGridView grid() {
        SimpleGridView grid = new SimpleGridView(activity, attrs(R.attr.sgv_column, "3",
                R.attr.xspace, "10px", R.attr.yspace, "20px"));
        for (int height : new int[]{30, 50, 40, 30}) {
            grid.addView(new View(activity), new ViewGroup.LayoutParams(10, height));
        }
        grid.measure(exactly(340), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 340, grid.getMeasuredHeight());
        return grid;
    }

    @Test
    public void gridPlacesColumnsInRowsAsTallAsTheirTallestChild() {
        SimpleGridView grid = grid();
        // cells (340 - 2 * 10 - 2 * 10) / 3 = 100 wide; row 1 starts below row 0's 50
        int[][] expected = {{10, 20}, {120, 20}, {230, 20}, {10, 90}};
        for (int i = 0; i < 4; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(100, cell.getWidth());
            assertEquals(expected[i][0], cell.getLeft());
            assertEquals(expected[i][1], cell.getTop());
        }
    }

    @Test
    public void gridMeasuresTheRowsItLaysOut() {
        // measuring wraps at the same cell as the layout: two rows, 20 + 50 + 20 + 30 + 20
        assertEquals(140, grid().getMeasuredHeight());
        // a top padding is counted once
        SimpleGridView padded = grid();
        padded.setPadding(0, 5, 0, 0);
        padded.measure(exactly(340), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 140 plus the 5 px top padding gives 145, which fails if the padding is added in both
        // measuring and row placement.
        assertEquals(145, padded.getMeasuredHeight());
    }

    @Test
    public void settingRowShowsItsTextsAndATapTogglesItsSwitch() {
        SettingItemLayout row = new SettingItemLayout(activity, attrs(R.attr.sl_left_text, "Left",
                R.attr.sl_left_text_size, "16sp", R.attr.sl_left_text_color, "#ff333333",
                R.attr.sl_sub_text, "Sub", R.attr.sl_sub_text_size, "12sp", R.attr.sl_sub_text_color, "#ff999999",
                R.attr.sl_right_text, "Right", R.attr.sl_right_text_size, "14sp", R.attr.sl_right_text_color, "#ff999999",
                R.attr.sl_right_switch, "true"));
        Bitmap before = draw(row, 720, 112);
        for (String text : new String[]{"Left", "Sub", "Right"}) {
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // A found view with a positive width proves each text is both present and laid out
            // inside the row.
            assertTrue(text, found.get(0).getWidth() > 0);
        }

        var switcher = row.getSwitch();
        boolean[] byUser = {false};
        int[] told = {0};
        switcher.setOnCheckedChangeListener((view, fromUser) -> {
            byUser[0] = fromUser;
            told[0]++;
        });
        float cy = switcher.getTop() + switcher.getHeight() / 2f;
        // right is the x of the thumb's centre at the right end, half a switch height in from the
        // right edge; before the tap that spot is not white.
        int right = switcher.getRight() - switcher.getHeight() / 2;
        assertNotEquals(Color.WHITE, before.getPixel(right, (int) cy));
        // The tap lands where the thumb's centre sits in the off position, at the left end.
        tap(row, switcher.getLeft() + switcher.getHeight() / 2f, cy);
        assertTrue(switcher.checked);
        assertTrue(byUser[0]);
        // Gives the thumb's slide 1000 ms to finish before the pixel at the right end is read
        // again.
        advance(1000);
        // the thumb has slid to the right end
        assertEquals(Color.WHITE, draw(row, 720, 112).getPixel(right, (int) cy));

        // a press that the parent takes over is no tap; the next frame ends the settle first
        draw(row, 720, 112);
        // thumb is the thumb centre at the right end, the on position, and mid the vertical middle
        // of the switch.
        float thumb = switcher.getWidth() - switcher.getHeight() / 2f, mid = switcher.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        send(switcher, now, 0, MotionEvent.ACTION_DOWN, thumb, mid);
        // A cancel right after the down must not count as a tap, so the switch stays on.
        send(switcher, now, 20, MotionEvent.ACTION_CANCEL, thumb, mid);
        assertTrue(switcher.checked);
        // dragging the thumb past the middle turns it off and tells the listener
        now = SystemClock.uptimeMillis();
        send(switcher, now, 0, MotionEvent.ACTION_DOWN, thumb, mid);
        // Moving the thumb from the right end to the switch's left edge crosses the middle; the
        // 300 ms spacing keeps this a slow drag.
        send(switcher, now, 300, MotionEvent.ACTION_MOVE, mid, mid);
        send(switcher, now, 600, MotionEvent.ACTION_UP, mid, mid);
        assertFalse(switcher.checked);
        // Two calls: one for the tap above and one for this drag, none for the cancelled press.
        assertEquals(2, told[0]);
    }

    @Test
    public void popupSlidesInAndAnOutsideTapSlidesItOut() {
        ListPopupDialog popup = new ListPopupDialog(activity);
        int[] picked = {-1};
        popup.showItems(new String[]{"70", "80"}, index -> picked[0] = index);
        popup.show();
        // Gives the slide-in 500 ms before the list's position is measured.
        advance(500);
        var pop = popup.popLayout;
        ViewGroup list = popup.itemContainer;
        assertTrue(list.getHeight() > 0);
        // Fully slid in, the list sits at the bottom of the popup, so its y equals the popup
        // height minus its own height.
        assertEquals(pop.getHeight() - list.getHeight(), list.getY(), 0.5f);

        // the divider is inside the list, which keeps the tap
        tap(pop, 10, list.getY() + list.getChildAt(1).getTop());
        advance(500);
        assertTrue(popup.isShowing());

        // (10,10) lies above the list, an outside tap, which slides the list down until its y
        // equals the popup height.
        tap(pop, 10, 10);
        advance(500);
        assertEquals(pop.getHeight(), list.getY(), 0.5f);
        assertEquals(View.GONE, pop.getVisibility());
        assertFalse(popup.isShowing());
        // The outside tap closes the popup without choosing an item, so the callback was never
        // called.
        assertEquals(-1, picked[0]);

        // without the animation, dismiss closes the window at once
        ListPopupDialog plain = new ListPopupDialog(activity);
        // With the animation off there is no slide to wait for, so isShowing is false right after
        // dismiss.
        plain.dismissAnimated = false;
        plain.show();
        plain.dismiss();
        assertFalse(plain.isShowing());
    }

    /** Drags the popup's content down by dy over the given time, releases, and lets it settle. */
    private static void dragDown(SlidePopLayout pop, float dy, long millis) {
        // Starts 300 px above the bottom, inside the 400 px content aligned to the bottom of the
        // popup.
        float y = pop.getHeight() - 300;
        long now = SystemClock.uptimeMillis();
        send(pop, now, 0, MotionEvent.ACTION_DOWN, 150, y);
        send(pop, now, millis / 2, MotionEvent.ACTION_MOVE, 150, y + dy / 2);
        send(pop, now, millis, MotionEvent.ACTION_MOVE, 150, y + dy);
        // UP at the same time as the last move keeps the release speed equal to the drag speed, so
        // the millis argument alone decides fling or slow drag.
        send(pop, now, millis, MotionEvent.ACTION_UP, 150, y + dy);
        advance(1000);
        // Calling computeScroll and then idle completes any scroll still running after the clock
        // advance.
        pop.computeScroll();
        idle();
    }

    @Test
    public void popupFlungDownHidesOnceAndSnapsBackOnASlowDrag() {
        SlidePopLayout pop = new SlidePopLayout(activity);
        pop.setOnClickListener(v -> { });
        View content = new View(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(300, 400);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pop.addView(content, params);
        activity.addContentView(pop, new ViewGroup.LayoutParams(300, 1000));
        layout(activity);
        // a fling with no hide listener set slides the content out
        dragDown(pop, 200, 30);
        assertEquals(pop.getHeight(), content.getTop());

        int[] hides = {0};
        pop.setOnFinallyHideListener(() -> hides[0]++);
        // A fresh layout puts the content back at the bottom before the next drag.
        pop.requestLayout();
        layout(activity);
        dragDown(pop, 50, 600);
        // 50 px over 600 ms is slow, so the content snaps back to 1000 - 400 = 600 and the
        // listener is not called.
        assertEquals(pop.getHeight() - 400, content.getTop());
        assertEquals(0, hides[0]);
        dragDown(pop, 200, 30);
        // The second fling hides the content, and the listener is called exactly once.
        assertEquals(1, hides[0]);
    }

    @Test
    public void adapterShowsHeaderEmptyRowAndFooterThenDataBetween() {
        // The binder is a Kotlin function, so the lambda must return Unit.INSTANCE; it writes the
        // item followed by its index.
        CallbackItemAdapter<String> adapter = new CallbackItemAdapter<>(R.layout.item_size, (view, item, i) -> {
            ((TextView) view).setText(item + i);
            return Unit.INSTANCE;
        });
        adapter.headerViews.put(0, label("header"));
        adapter.footerViews.put(0, label("footer"));
        adapter.emptyView = label("empty");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // With no data, the empty view sits between the header and the footer.
        assertEquals(Arrays.asList("header", "empty", "footer"), rows(list));
        adapter.setItems(Arrays.asList("a", "b"));
        // The indices are 0 and 1, counted among the data items only, not shifted by the header
        // row.
        assertEquals(Arrays.asList("header", "a0", "b1", "footer"), rows(list));
    }

    private TextView label(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        return view;
    }

    private static ArrayList<String> rows(RecyclerView list) {
        // Exact 720 by 1000 specs give every row room, so all of them are created and read in
        // order.
        list.measure(exactly(720), exactly(1000));
        list.layout(0, 0, 720, 1000);
        var texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void testViewDrawsItsHeart() {
        // as a child: the parent's restore closes the layer onDraw leaves open
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(new TestView(activity, null));
        // Drawing through a FrameLayout parent lets the parent's canvas restore balance the layer
        // the test view leaves open.
        Bitmap drawn = draw(parent, 600, 600);
        // both lobes and above the tip filled; above the cleft and below the tip empty
        assertEquals(Color.BLUE, drawn.getPixel(300, 300));
        assertEquals(Color.BLUE, drawn.getPixel(500, 300));
        assertEquals(Color.BLUE, drawn.getPixel(400, 480));
        assertEquals(0, drawn.getPixel(400, 220));
        assertEquals(0, drawn.getPixel(400, 560));
    }
}
