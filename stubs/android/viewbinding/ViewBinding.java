package android.viewbinding;

import android.view.View;

/**
 * Stand-in for the view-binding runtime's interface, which no served library holds: every
 * generated binding class implements it.
 */
public interface ViewBinding {

    View getRoot();
}
