/*
 * Supplies color gradients and a color-picker dialog. buildGradients() returns a new list on each
 * call: eighteen hand-written gradients, then one four-stop gradient per row of packedColors,
 * taken from columns 10 to 13 of the first rowCount − 3 rows. Each entry pairs a color int array
 * with a stop-position array of equal length. showColorPicker() opens a dialog and reports only a
 * confirmed color to its callback; cancelling and live wheel changes do nothing.
 */
package app.files;

import android.content.Context;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ColorPalette {
    /**
     * Number of rows in packedColors. buildGradients() reads rows 0 to rowCount − 4, so with 19 it
     * uses 16 rows. The static block sets it to 19 again.
     */
    public  static int rowCount = 19;

    /**
     * Entries per row in packedColors, used as the row stride. Columns 10 up to columnCount − 1
     * fill a four-slot array. A value above 14 overflows that array, and a value of 10 or less
     * leaves all four colors 0.
     */
    public  static int columnCount = 14;

    public  final ArrayList<Pair<int[], float[]>> buildGradients() {
        // Raw Pair array. Each colors array has as many entries as its stops array, and two of the
        // two-color entries begin at 0.1 rather than 0.0. Values written as (int) of a long keep
        // only the low 32 bits, so numbers above Integer.MAX_VALUE become negative ints.
        Pair[] gradients = new Pair[]{
                new Pair(new int[]{1447446, (int) 4294904894L, (int) 4294936576L, (int) 4294959872L, (int) 4286178859L,
                        (int) 4278248106L, (int) 4278234879L, (int) 4282012671L, (int) 4285530333L, (int) 4289307296L,
                        (int) 4284366902L},
                        new float[]{0.0F, 0.1F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F}),
                new Pair(new int[]{-65536, -16711936, -16776961}, new float[]{0.0F, 0.5F, 1.0F}),
                new Pair(new int[]{-65536, -256}, new float[]{0.0F, 1.0F}),
                new Pair(new int[]{-16711936, -16776961}, new float[]{0.0F, 1.0F}),
                new Pair(new int[]{(int) 4292825648L, (int) 4293034289L, (int) 4293044529L, (int) 4292857648L},
                        new float[]{0.0F, 0.33F, 0.66F, 1.0F}),
                new Pair(new int[]{(int) 4281514356L, (int) 4285777566L, (int) 4288861129L, (int) 4291747573L},
                        new float[]{0.0F, 0.33F, 0.66F, 1.0F}),
                new Pair(new int[]{(int) 4278848641L, (int) 4283967907L, (int) 4287645894L, (int) 4291259114L},
                        new float[]{0.0F, 0.33F, 0.66F, 1.0F}),
                new Pair(new int[]{(int) 4282472656L, (int) 4291317952L, (int) 4294954096L},
                        new float[]{0.0F, 0.46F, 1.0F}),
                new Pair(new int[]{(int) 4285131467L, (int) 4293577976L, (int) 4284896497L},
                        new float[]{0.0F, 0.48F, 1.0F}),
                new Pair(new int[]{(int) 4294917292L, (int) 4286073760L, (int) 4281042629L},
                        new float[]{0.0F, 0.5F, 1.0F}),
                new Pair(new int[]{(int) 4294945413L, (int) 4289933663L}, new float[]{0.1F, 1.0F}),
                new Pair(new int[]{(int) 4294944936L, (int) 4294770432L}, new float[]{0.1F, 1.0F}),
                new Pair(new int[]{(int) 4286971837L, (int) 4294966141L}, new float[]{0.0F, 1.0F}),
                new Pair(new int[]{(int) 4287350508L, (int) 4287994338L}, new float[]{0.0F, 1.0F}),
                new Pair(new int[]{(int) 4294683518L, (int) 4294430312L}, new float[]{0.0F, 1.0F}),
                new Pair(new int[]{(int) 4294618280L, (int) 4292728563L}, new float[]{0.0F, 1.0F}),
                new Pair(new int[]{(int) 4294958825L, (int) 4290117628L}, new float[]{0.0F, 1.0F}),
                new Pair(new int[]{(int) 4280407293L, (int) 4290191871L}, new float[]{0.0F, 1.0F})};
        // The list and every Pair in it are built anew on each call, so changes a caller makes
        // stay local to that result.
        ArrayList<Pair<int[], float[]>> gradientList = new ArrayList<>();

        for (int index = 0; index < gradients.length; ++index) {
            gradientList.add(gradients[index]);
        }

        // Each row of packedColors holds columnCount colors; columns 10 to 13 form a four-stop gradient.
        int rows = rowCount - 3;
        // Skips the last three rows, whose columns 10 to 13 hold 0 in packedColors. With rowCount
        // 19 this adds 16 gradients to the 18 fixed ones, giving 34 in all.
        for (int row = 0; row < rows; ++row) {
            // A new array per row. Reusing one would make every added Pair point at the last row's
            // colors.
            int[] colors = new int[4];

            for (int column = 10; column < columnCount; ++column) {
                // Flat index = columnCount × row + column. For row 2, column 10 that is 14 × 2 +
                // 10 = 38, which fills colors[0]. The (int) cast keeps the low 32 bits of the
                // stored long.
                colors[column - 10] = (int) packedColors[columnCount * row + column];
            }

            // Uses the same evenly spaced stops as the hand-written four-color gradients.
            gradientList.add(new Pair(colors, new float[]{0.0F, 0.33F, 0.66F, 1.0F}));
        }

        return gradientList;
    }

    /**
     * context and result must be non-null, and currentColor is the wheel's starting selection. The
     * dialog is shown at once, and the method returns before the user chooses.
     */
    public  final void showColorPicker(Context context, int currentColor, final Function1<? super Integer, Unit> result) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(result, "result");
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
        builder.setTitle("选择颜色");
        builder.initialColor(currentColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        // Live wheel changes are ignored. A color reaches the caller only through the positive
        // button.
        builder.setOnColorSelectedListener(IgnoreColorListener.INSTANCE);
        // ColorPickListener passes the confirmed color int to result.
        builder.setPositiveButton("确定", new ColorPickListener(result));
        // Cancelling just closes the dialog, and result is not called.
        builder.setNegativeButton("取消", NoOpClickListener.INSTANCE);
        builder.build().show();
    }

    /**
     * Row-major table read in rows of columnCount entries. Colors are held as longs so that values
     * above Integer.MAX_VALUE can be written as literals.
     */
    public  static final long[] packedColors;
    public  static final ColorPalette INSTANCE;

    static {
        // INSTANCE is created before the fields below are set. The constructor reads none of them,
        // and buildGradients() reads them only when it is called.
        INSTANCE = new ColorPalette();
        rowCount = 19;
        columnCount = 14;
        // buildGradients() reads only columns 10 to 13 of the first 16 rows. The other columns are
        // not read in this class.
        packedColors = new long[]{4294962158L, 4294954450L, 4293892762L, 4293227379L, 4293874512L, 4294198070L, 4293212469L, 4292030255L, 4291176488L, 4290190364L, 4294937216L, 4294922834L, 4294907716L, 4292149248L, 4294763756L, 4294491088L, 4294217649L, 4293943954L, 4293673082L, 4293467747L, 4292352864L, 4290910299L, 4289533015L, 4287106639L, 4294934699L, 4294918273L, 4294246487L, 4291105122L, 4294174197L, 4292984551L, 4291728344L, 4290406600L, 4289415100L, 4288423856L, 4287505578L, 4286259106L, 4285143962L, 4283045004L, 4293558524L, 4292886779L, 4292149497L, 4289331455L, 4293781494L, 4291937513L, 4289961435L, 4287985101L, 4286470082L, 4284955319L, 4284364209L, 4283510184L, 4282722208L, 4281408402L, 4289956095L, 4286336511L, 4284817407L, 4284612842L, 4293454582L, 4291152617L, 4288653530L, 4286154443L, 4284246976L, 4282339765L, 4281944491L, 4281352095L, 4280825235L, 4279903102L, 4287405823L, 4283657726L, 4282211070L, 4281356286L, 4293128957L, 4290502395L, 4287679225L, 4284790262L, 4282557941L, 4280391411L, 4280191205L, 4279858898L, 4279592384L, 4279060385L, 4286755327L, 4282682111L, 4280908287L, 4280902399L, 4292998654L, 4289979900L, 4286698746L, 4283417591L, 4280923894L, 4278430196L, 4278426597L, 4278356177L, 4278351805L, 4278278043L, 4286634239L, 4282434815L, 4278235391L, 4278227434L, 4292933626L, 4289915890L, 4286635754L, 4283289825L, 4280731354L, 4278238420L, 4278234305L, 4278228903L, 4278223759L, 4278214756L, 4286906367L, 4279828479L, 4278248959L, 4278237396L, 4292932337L, 4289912795L, 4286630852L, 4283283116L, 4280723098L, 4278228616L, 4278225275L, 4278221163L, 4278217052L, 4278209856L, 4289200107L, 4284809178L, 4280150454L, 4278239141L, 4293457385L, 4291356361L, 4289058471L, 4286695300L, 4284922730L, 4283215696L, 4282622023L, 4281896508L, 4281236786L, 4279983648L, 4290377418L, 4285132974L, 4278249078L, 4278241363L, 4294047977L, 4292668872L, 4291158437L, 4289648001L, 4288466021L, 4287349578L, 4286362434L, 4285046584L, 4283796271L, 4281559326L, 4291624848L, 4289920857L, 4285988611L, 4284800279L, 4294573031L, 4293981379L, 4293324444L, 4292667253L, 4292141399L, 4291681337L, 4290824755L, 4289705003L, 4288584996L, 4286740247L, 4294246273L, 4293852993L, 4291231488L, 4289653248L, 4294966759L, 4294965700L, 4294964637L, 4294963574L, 4294962776L, 4294961979L, 4294826037L, 4294688813L, 4294551589L, 4294278935L, 4294967181L, 4294967040L, 4294961664L, 4294956544L, 4294965473L, 4294962355L, 4294959234L, 4294956367L, 4294953512L, 4294951175L, 4294947584L, 4294942720L, 4294938368L, 4294930176L, 4294960511L, 4294956864L, 4294951936L, 4294945536L, 4294964192L, 4294959282L, 4294954112L, 4294948685L, 4294944550L, 4294940672L, 4294675456L, 4294278144L, 4293880832L, 4293284096L, 4294955392L, 4294945600L, 4294938880L, 4294929664L, 4294699495L, 4294954172L, 4294945681L, 4294937189L, 4294930499L, 4294924066L, 4294201630L, 4293282329L, 4292363029L, 4290721292L, 4294942336L, 4294929984L, 4294917376L, 4292684800L, 4293913577L, 4292332744L, 4290554532L, 4288776319L, 4287458915L, 4286141768L, 4285353025L, 4284301367L, 4283315246L, 4282263331L, 0L, 0L, 0L, 0L, 4294638330L, 4294309365L, 4293848814L, 4292927712L, 4290624957L, 4288585374L, 4285887861L, 4284572001L, 4282532418L, 4280361249L, 0L, 0L, 0L, 0L, 4293718001L, 4291811548L, 4289773253L, 4287669422L, 4286091420L, 4284513675L, 4283723386L, 4282735204L, 4281812815L, 4280693304L, 0L, 0L, 0L, 0L};
    }
}
