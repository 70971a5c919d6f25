// Stand-in for ExoMedia's VideoView, a device media player of which no usable version is served.
// It keeps the class name RadioPlayActivity imports and hands playback on to android.widget.VideoView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
