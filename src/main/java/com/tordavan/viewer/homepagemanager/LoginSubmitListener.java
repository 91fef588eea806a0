/*
 * Handles the login dialog's submit button. It rejects empty fields with a toast, stores the
 * trimmed input in preferences, starts the fragment's login and dismisses the dialog.
 */
package com.tordavan.viewer.homepagemanager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class LoginSubmitListener implements View.OnClickListener {
    final HomePageFragment fragment;
    private final EditText usernameEdt;
    private final EditText passwordEdt;

    LoginSubmitListener(HomePageFragment homePageFragment, final EditText editText, final EditText editText2) {
        this.fragment = homePageFragment;
        this.usernameEdt = editText;
        this.passwordEdt = editText2;
    }

    @Override
    public final void onClick(View view) {
        String userIdStr = this.usernameEdt.getText().toString();
        String pwdStr = this.passwordEdt.getText().toString();
        // getText().toString() never returns null, so the empty check is the one that applies. It
        // runs before trimming, so input of only spaces passes the check and becomes empty after
        // the trim.
        if (userIdStr == null || "".contentEquals(userIdStr) || pwdStr == null || "".contentEquals(pwdStr)) {
            Toast.makeText(this.fragment.getHostContext(), "用戶名和密碼不能為空", Toast.LENGTH_SHORT).show();
            return;
        }

        userIdStr = usernameEdt.getText().toString().trim();
        pwdStr = passwordEdt.getText().toString().trim();

        SharedPreferences sharedPreferences = ((Activity) this.fragment.context2).getSharedPreferences("eps_spf", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("input-userid", userIdStr);
        editor.putString("input-password", pwdStr);
        // commit writes synchronously, so the values are stored before login starts.
        editor.commit();

        this.fragment.login(userIdStr, pwdStr);
        // Dismissed after login starts; LoginTask already received this dialog.
        this.fragment.loginDialog.dismiss();
    }
}
