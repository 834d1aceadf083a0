/*
 * Stand-in for support-v4's Fragment: arouter-compiler 1.5.2 looks the type up, and arouter-api
 * checks routed fragments against it.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    public void setArguments(Bundle args) {
    }
}
