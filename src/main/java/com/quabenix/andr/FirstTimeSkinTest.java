/*
 * Shows the skin-test intro layout with two actions. The start button opens SkinTest and finishes
 * this screen, so Back does not return here. The cancel icon only finishes it.
 */
package com.quabenix.andr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class FirstTimeSkinTest extends UIActivity {

    private Activity mContext;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Keeps a reference to this activity so the anonymous click listeners below can start
        // activities from it and finish it.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_test);

        // 开始测试肌肤
        findViewById(R.id.tv_view_test_start).setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                Intent intent = new Intent(mContext, SkinTest.class);
                startActivity(intent);
                mContext.finish();
            }
        });

        // 关闭
        findViewById(R.id.iv_view_test_cancel).setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                mContext.finish();
            }
        });
    }

}
