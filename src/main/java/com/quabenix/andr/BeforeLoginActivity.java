/*
 * Entry screen shown before signing in, with buttons to log in, register or go back.
 * ViewUtils.inject binds the buttons and routes their clicks to the handlers. Login and Register
 * are started on top of this activity, which stays in the back stack, so backing out of them
 * returns here.
 */
package com.quabenix.andr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.before_login)
public class BeforeLoginActivity extends UIActivity {

    @ViewInject(R.id.btn_login)
    public Button btnLogin;

    @ViewInject(R.id.btn_rigster)
    public Button btnRigster;

    @ViewInject(R.id.back)
    public Button backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this the @OnClick handlers are never bound.
        ViewUtils.inject(this);
    }

    @OnClick(R.id.back)
    public void back(View v) {

        finish();
    }

    @OnClick(R.id.btn_rigster)
    public void register(View v) {

        Intent register_intent = new Intent(this, Register.class);
        startActivity(register_intent);
    }

    @OnClick(R.id.btn_login)
    public void login(View v) {

        Intent login_intent = new Intent(this, Login.class);
        startActivity(login_intent);
    }

}
