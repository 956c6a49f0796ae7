/*
 * Shows a two-band colour picker built from a flat palette of rowCount × columnCount colours,
 * stored row-major. The top half is a strip with one swatch per row, each showing that row's
 * column 5. The bottom half shows the cells of the selected row. A touch that starts in the top
 * half picks a row and one in the bottom half picks a column. onTouchEvent routes DOWN, MOVE and
 * UP events to handleTouch, which updates selectedRow and selectedColumn, redraws and passes
 * getColor() to onColorChanged. Rows 16 and up are treated as four columns shorter through
 * drawnColumns, both when drawing and when hit-testing.
 */
package cn.pelsania.zimage.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorView extends View {
    public final int columnCount;
    /**
     * Called with the new colour after each selection change; it starts as the no-op listener, so
     * it is never null.
     */
    public Function1<? super Integer, Unit> onColorChanged;
    /**
     * Indexed as palette[columnCount * row + column]; each long is narrowed to an int colour when
     * read.
     */
    public final long[] palette;
    public final int rowCount;

    public int selectedRow;
    /**
     * Starts at 5, the same column the top strip samples for every row, so the initial colour
     * matches the first row's swatch.
     */
    public int selectedColumn;

    /**
     * 0 when no gesture is active, 1 for a gesture that began in the top half (row strip), 2 for
     * the bottom half (column strip).
     */
    public int touchMode;
    /**
     * While true, ACTION_DOWN only records downX and does not select anything; the constructor
     * sets it to true.
     */
    public boolean awaitingDown;
    /**
     * Set once handleTouch runs and cleared on ACTION_UP; while set, MOVE events skip the
     * touch-slop check.
     */
    public boolean dragging;
    public float downX;
    public float touchSlop;

    /**
     * Default-argument constructor: bit 2 of mask means the attribute set was omitted, so null is
     * passed on instead.
     */
    public ColorView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public ColorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        selectedColumn = 5;
        onColorChanged = NoOpColorListener.INSTANCE;
        this.rowCount = 19;
        this.columnCount = 14;
        this.palette = new long[]{
                4294962158L, 4294954450L, 4293892762L, 4293227379L, 4293874512L, 4294198070L, 4293212469L, 4292030255L,
                4291176488L, 4290190364L, 4294937216L, 4294922834L, 4294907716L,
                4292149248L, 4294763756L, 4294491088L, 4294217649L, 4293943954L,
                4293673082L, 4293467747L, 4292352864L, 4290910299L, 4289533015L,
                4287106639L, 4294934699L, 4294918273L, 4294246487L, 4291105122L,
                4294174197L, 4292984551L, 4291728344L, 4290406600L, 4289415100L,
                4288423856L, 4287505578L, 4286259106L, 4285143962L, 4283045004L,
                4293558524L, 4292886779L, 4292149497L, 4289331455L, 4293781494L,
                4291937513L, 4289961435L, 4287985101L, 4286470082L, 4284955319L,
                4284364209L, 4283510184L, 4282722208L, 4281408402L, 4289956095L,
                4286336511L, 4284817407L, 4284612842L, 4293454582L, 4291152617L,
                4288653530L, 4286154443L, 4284246976L, 4282339765L, 4281944491L,
                4281352095L, 4280825235L, 4279903102L, 4287405823L, 4283657726L,
                4282211070L, 4281356286L, 4293128957L, 4290502395L, 4287679225L,
                4284790262L, 4282557941L, 4280391411L, 4280191205L, 4279858898L,
                4279592384L, 4279060385L, 4286755327L, 4282682111L, 4280908287L,
                4280902399L, 4292998654L, 4289979900L, 4286698746L, 4283417591L,
                4280923894L, 4278430196L, 4278426597L, 4278356177L, 4278351805L,
                4278278043L, 4286634239L, 4282434815L, 4278235391L, 4278227434L,
                4292933626L, 4289915890L, 4286635754L, 4283289825L, 4280731354L,
                4278238420L, 4278234305L, 4278228903L, 4278223759L, 4278214756L,
                4286906367L, 4279828479L, 4278248959L, 4278237396L, 4292932337L,
                4289912795L, 4286630852L, 4283283116L, 4280723098L, 4278228616L,
                4278225275L, 4278221163L, 4278217052L, 4278209856L, 4289200107L,
                4284809178L, 4280150454L, 4278239141L, 4293457385L, 4291356361L,
                4289058471L, 4286695300L, 4284922730L, 4283215696L, 4282622023L,
                4281896508L, 4281236786L, 4279983648L, 4290377418L, 4285132974L,
                4278249078L, 4278241363L, 4294047977L, 4292668872L, 4291158437L,
                4289648001L, 4288466021L, 4287349578L, 4286362434L, 4285046584L,
                4283796271L, 4281559326L, 4291624848L, 4289920857L, 4285988611L,
                4284800279L, 4294573031L, 4293981379L, 4293324444L, 4292667253L,
                4292141399L, 4291681337L, 4290824755L, 4289705003L, 4288584996L,
                4286740247L, 4294246273L, 4293852993L, 4291231488L, 4289653248L,
                4294966759L, 4294965700L, 4294964637L, 4294963574L, 4294962776L,
                4294961979L, 4294826037L, 4294688813L, 4294551589L, 4294278935L,
                4294967181L, 4294967040L, 4294961664L, 4294956544L, 4294965473L,
                4294962355L, 4294959234L, 4294956367L, 4294953512L, 4294951175L,
                4294947584L, 4294942720L, 4294938368L, 4294930176L, 4294960511L,
                4294956864L, 4294951936L, 4294945536L, 4294964192L, 4294959282L,
                4294954112L, 4294948685L, 4294944550L, 4294940672L, 4294675456L,
                4294278144L, 4293880832L, 4293284096L, 4294955392L, 4294945600L,
                4294938880L, 4294929664L, 4294699495L, 4294954172L, 4294945681L,
                4294937189L, 4294930499L, 4294924066L, 4294201630L, 4293282329L,
                4292363029L, 4290721292L, 4294942336L, 4294929984L, 4294917376L,
                4292684800L, 4293913577L, 4292332744L, 4290554532L, 4288776319L,
                4287458915L, 4286141768L, 4285353025L, 4284301367L, 4283315246L,
                4282263331L, 0L, 0L, 0L, 0L, 4294638330L, 4294309365L, 4293848814L,
                4292927712L, 4290624957L, 4288585374L, 4285887861L, 4284572001L,
                4282532418L, 4280361249L, 0L, 0L, 0L, 0L, 4293718001L, 4291811548L,
                4289773253L, 4287669422L, 4286091420L, 4284513675L, 4283723386L, 4282735204L,
                4281812815L, 4280693304L, 0L, 0L, 0L, 0L
        };

        // Horizontal distance a finger must move from downX before a MOVE counts as a drag.
        this.touchSlop = (float) ViewConfiguration.get(context).getScaledTouchSlop();
        this.awaitingDown = true;
    }

    /**
     * Applies one touch to the selection chosen by touchMode. It returns early, with no redraw or
     * callback, when the touched cell is already selected or no gesture is active.
     */
    public final void handleTouch(MotionEvent event) {
        // Stops an enclosing scroll container from taking over the gesture once a selection drag
        // has begun.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        this.dragging = true;
        int col;
        if (touchMode == 1) {
            // Uses the strip width that onDraw draws with: width 380 gives 20, so x = 105 picks row
            // 5. The row is clamped to 0..18.
            float strip = this.getWidth() * 1.0F / this.rowCount;
            int row = Math.max(0, Math.min((int) (event.getX() / strip), this.rowCount - 1));
            if (row == this.selectedRow) {
                return;
            }

            this.selectedRow = row;
            // Keeps the column in range when moving to a shorter row: column 12 on row 3, moved to
            // row 16 (10 columns), becomes 9.
            this.selectedColumn = Math.min(this.selectedColumn, drawnColumns(row) - 1);
        } else {
            // touchMode 0 means no DOWN has been seen since the last UP, so the touch is ignored.
            if (touchMode != 2) {
                return;
            }

            // the last rows only use the first (columnCount - 4) columns
            // This is the width rule onDraw uses, so touches hit the cell that is drawn. Width 380
            // gives 38-pixel cells on those rows versus 27 otherwise.
            float columnSize = this.getWidth() * 1.0F / drawnColumns(this.selectedRow);

            // Clamps to the drawn cells: width 380 on row 16 gives 38-pixel cells, and x = 400
            // gives 10, clamped to 9.
            col = Math.max(0, Math.min((int) (event.getX() / columnSize), drawnColumns(this.selectedRow) - 1));
            if (col == this.selectedColumn) {
                return;
            }

            this.selectedColumn = col;
        }

        // Redraws first, then reports the colour of the new selection.
        this.invalidate();
        this.onColorChanged.invoke(this.getColor());
    }

    /**
     * The number of columns a row has, for drawing and touch: rows 16 and up have columnCount - 4.
     */
    private int drawnColumns(int row) {
        return row >= 16 ? this.columnCount - 4 : this.columnCount;
    }

    /**
     * Narrowing the long keeps its low 32 bits as the colour; for example, row 2, column 5 reads
     * palette[14 * 2 + 5] = palette[33].
     */
    public final int getColor() {
        return (int) this.palette[this.columnCount * this.selectedRow + this.selectedColumn];
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height;
        float top;
        float right;
        float bottom;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int col = 0;
        super.onDraw(canvas);
        float cellWidth = (float) this.getWidth() * 1.0F / (float) this.rowCount;
        // Integer division, so an odd height drops the half pixel: a height of 401 gives 200.
        float halfHeight = (float) (this.getHeight() / 2);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int row = 0;
        for (int rows = this.rowCount; row < rows; ++row) {
            // Every swatch in the top strip shows column 5 of its row.
            paint.setColor((int) this.palette[this.columnCount * row + 5]);
            float left;
            // The selected row fills the whole top half. Other rows are inset by 1/8 of the half
            // height at each end: height 400 gives half 200, drawn from 25 to 175.
            if (row == this.selectedRow) {
                left = cellWidth * (float) row;
                right = cellWidth * (float) (row + 1);
                top = 0.0F;
                bottom = halfHeight;
            } else {
                left = cellWidth * (float) row;
                height = this.getHeight();
                top = (float) (height / 2) / 8.0F + 0.0F;
                right = cellWidth * (float) (row + 1);
                bottom = (float) (height / 2) * 7.0F / 8.0F + 0.0F;
            }
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // Uses the same width rule as handleTouch, so drawn cells and touch targets line up.
        float columnWidth = (float) this.getWidth() * 1.0F / drawnColumns(this.selectedRow);

        // Loops over all columnCount columns. On rows 16 and up, columnWidth is width / 10, so
        // columns 10 to 13 start at or past the right edge.
        for (int columns = this.columnCount; col < columns; ++col) {
            paint.setColor((int) this.palette[this.columnCount * this.selectedRow + col]);
            float left;
            if (col == this.selectedColumn) {
                left = columnWidth * (float) col;
                right = columnWidth * (float) (col + 1);
                // The selected cell fills the whole bottom half; the others are inset by 1/8 of
                // the half height, as in the top strip.
                top = halfHeight;
                bottom = top + halfHeight;
                canvas.drawRect(left, top, right, bottom, paint);
            } else {
                left = columnWidth * (float) col;
                right = columnWidth * (float) (col + 1);
                top = (float) (this.getHeight() / 2) / 8.0F + halfHeight;
                bottom = halfHeight + (float) (this.getHeight() / 2) * 7.0F / 8.0F;
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The half of the view the finger lands in fixes which strip the whole gesture edits, even
        // if the finger later crosses the middle.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getY() < (float) (this.getHeight() / 2)) {
                touchMode = 1;
            } else {
                touchMode = 2;
            }

            if (awaitingDown) {
                downX = event.getX();
            } else {
                handleTouch(event);
            }
        }

        // A MOVE is applied once a drag is under way or the finger has moved more than touchSlop
        // horizontally from downX.
        if (event.getAction() == MotionEvent.ACTION_MOVE && (this.dragging || Math.abs(event.getX() - this.downX) > this.touchSlop)) {
            handleTouch(event);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap that never turned into a drag is applied here, so a plain tap still selects a
            // cell.
            if (!this.dragging)
                handleTouch(event);

            // Resetting touchMode to 0 makes any stray events before the next DOWN fall through
            // handleTouch without effect.
            this.dragging = false;
            this.touchMode = 0;
        }

        // Always consumes the event so the view keeps receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    public final void setOnColorChangedListener(final Function1<? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onColorChanged = listener;
    }

}
