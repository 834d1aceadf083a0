/*
 * Screen that hosts a single MyClassesFragment in fragment_container; buildIntent returns the
 * intent that opens it.
 */
package com.drabero.main.ui.newclasses.myclasses.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drabero.component.base.BaseActivity;
import com.drabero.main.R;
import com.drabero.main.ui.newclasses.myclasses.fragment.MyClassesFragment;

//跟上课
public class CurriculumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // only on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MyClassesFragment()).commit();
        }
    }

    @Override
    public int initLayoutResID() {
        return R.layout.main_activity_curriculum;
    }


    public static Intent buildIntent(Context context) {
        return new Intent(context, CurriculumActivity.class);
    }
}
