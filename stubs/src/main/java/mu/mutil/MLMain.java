// Stand-in for the mu.mutil launcher library (can't be had): shows the splash picture, then asks the remote
// switch behind `url` whether to open the app, a web page or an update page. That switch can't be had,
// so this stand-in never contacts it and always answers "the app".
package mu.mutil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public abstract class MLMain extends AppCompatActivity {
    private static final long SPLASH_MS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreate();
    }

    /** Shows setB()'s picture over the whole window. */
    public void mCreate() {
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageBitmap(setB());
        setContentView(splash);
    }

    public abstract Bitmap setB();

    /** After the splash opens `main` of `pkg` and closes; `web` and `up` are the screens the switch never picks here. */
    public void setL(String url, final String pkg, final String main, String web, String up) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isFinishing()) return;
            startActivity(new Intent().setClassName(pkg, main));
            finish();
        }, SPLASH_MS);
    }
}
