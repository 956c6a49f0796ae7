/*
 * Collects the decoration parts configured for one view and forwards refresh and draw calls to
 * each part, in the order the parts were added. init reads the styled attributes once and offers
 * them to the line, background and tag parts. It recycles them only afterwards, because each part
 * reads its values inside its own constructor.
 */
package app.ui.viewhelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.logging.PopLayoutAttrs;
import app.ui.viewhelper.part.BackgroundHelper;
import app.ui.viewhelper.part.LineHelper;
import app.ui.viewhelper.part.TagHelper;
import app.ui.viewhelper.part.ViewHelperPart;

import java.util.ArrayList;

public class ViewHelper {
    public ArrayList<ViewHelperPart> helpers = new ArrayList<>();
    public View view;

    public ViewHelper(View view){
        this.view= view;
    }

    /**
     * Returns the first background part, or null when init found no background attribute.
     */
    public BackgroundHelper getBackgroundHelper(){
        for(ViewHelperPart part : helpers){
            if(part instanceof BackgroundHelper){
                return ((BackgroundHelper) part);
            }
        }
        return null;
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, PopLayoutAttrs.TViewHelper, defStyleAttr, defStyleRes);
        // The attach order is also the draw order in drawOnGroup and drawOnView, so a tag is
        // painted after, and therefore over, a line.
        LineHelper.attach(view,this,a);
        BackgroundHelper.attach(view,this,a);
        TagHelper.attach(view,this,a);
        a.recycle();
    }

    public void drawOnGroup(Canvas canvas) {
        for (ViewHelperPart part:helpers){
            part.drawOnGroup(canvas);
        }
    }

    public void addPart(ViewHelperPart part){
        helpers.add(part);
    }

    public void refresh(){
        for(ViewHelperPart part:helpers){
            part.refresh();
        }
    }

    public void drawOnView(Canvas canvas) {
        for (ViewHelperPart part:helpers){
            part.drawOnView(canvas);
        }
    }



}
