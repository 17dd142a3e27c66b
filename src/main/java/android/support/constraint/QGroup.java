package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;

/** The project's constraint Group: shows or hides the views it references with its own visibility. */
public class QGroup extends Group {

    public QGroup(Context context) {
        super(context);
    }

    public QGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
