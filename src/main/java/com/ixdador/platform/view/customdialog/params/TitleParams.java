/*
 * Holds the text, size, colours, gravity, icon and style of a dialog title, and lets these
 * settings pass through a Parcel. writeToParcel writes the text and then seven ints in a fixed
 * order, and the Parcel constructor reads them back in that same order. The padding array is never
 * written, so a copy rebuilt from a Parcel keeps the CircleDimen default.
 */
package com.ixdador.platform.view.customdialog.params;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

import com.ixdador.platform.view.customdialog.values.CircleColor;
import com.ixdador.platform.view.customdialog.values.CircleDimen;

public class TitleParams implements Parcelable {

    public String text;
    /**
     * Starts as the same array object as CircleDimen.TITLE_PADDING. Writing into its elements
     * would change that shared default, so assign a new array instead.
     */
    public int[] padding = CircleDimen.TITLE_PADDING;
    public int height = 0;
    public int textSize = CircleDimen.TITLE_TEXT_SIZE;
    public int textColor = CircleColor.TITLE;
    public int backgroundColor;
    public int gravity = Gravity.CENTER;
    public int icon;
    public int styleText = 0;

    public TitleParams() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with styleText before icon.
     * If one order changes without the other, each value lands in the wrong field.
     */
    protected TitleParams(Parcel in) {
        text = in.readString();
        height = in.readInt();
        textSize = in.readInt();
        textColor = in.readInt();
        backgroundColor = in.readInt();
        gravity = in.readInt();
        styleText = in.readInt();
        icon = in.readInt();
    }

    public static final Creator<TitleParams> CREATOR = new Creator<TitleParams>() {
        @Override
        public TitleParams createFromParcel(Parcel in) {
            return new TitleParams(in);
        }

        @Override
        public TitleParams[] newArray(int size) {
            return new TitleParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(height);
        dest.writeInt(textSize);
        dest.writeInt(textColor);
        dest.writeInt(backgroundColor);
        dest.writeInt(gravity);
        dest.writeInt(styleText);
        dest.writeInt(icon);
    }
}
