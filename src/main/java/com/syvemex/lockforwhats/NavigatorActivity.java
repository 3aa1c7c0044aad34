/*
 * An activity that sets no content and adds nothing to the default onCreate.
 */
package com.syvemex.lockforwhats;

import android.app.Activity;
import android.os.Bundle;

public class NavigatorActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
