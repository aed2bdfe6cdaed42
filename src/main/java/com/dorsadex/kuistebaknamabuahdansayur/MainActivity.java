/*
 * Main menu screen: onCreate sets language, layout and background views, loads settings and calls
 * initAds. Public methods taking a View serve as button handlers. Three of them open Level with
 * "gameType" set to "guess", "match" or "quiz", and the others open About, Score or Settings,
 * rate, share, or build the credits text. The back key is consumed, and finish runs only from the
 * quit callback.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.e.a.c;
import com.e.a.d;
import com.google.android.gms.ads.h;

import java.util.Locale;

public class MainActivity extends Basic {

    TextView titleView;

    /**
     * Passes this activity and AppConfig.adAppId to h.a.
     */
    private void initAds() {
        h.a(this, AppConfig.adAppId);
    }

    public void about(View v) {
        String by;

        initLanguage();
        // Java reports Indonesian as "in", so that locale gets " oleh " and every other language
        // gets " by ".
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("in")){
            by = " oleh ";
        } else {
            by = " by ";
        }
        // Builds one string: app name, version and connector, then credit sections separated by
        // blank lines.
        String message = getString(R.string.app_name) + " " + AppConfig.version + by + "Example Studio"+"\n\n"+"ICON"+"\n"+
                "www.freepik.com" + "\n" +
                "www.flaticon.com" + "\n" +
                "www.vecteezy.com"+"\n"+
                "www.flaticon.com/authors/smashicons"+"\n"+
                "www.twitter.com"+"\n"
                +"www.flaticon.com/authors/dinosoftlabs"+"\n"+
                "www.iconfinder.com/alex.sample"+"\n"
                +"www.flaticon.com/authors/sam-example"+"\n"+
                "www.pixabay.com"+"\n\n"+
                "SOUND EFFECTS"+"\n"+
                "www.soundeffectsplus.com"+"\n"+
                "www.myaudiograb.com/XfUWOAjP"+"\n\n";

        new c(this, R.style.myFullAlertDialog)
                .d(R.color.fbutton_color_belize_hole)
                .b(R.drawable.chara_lemon)
                .b("CREDITS")
                .a((CharSequence) message)
                .b();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setContentView(R.layout.activity_main);
        titleView = findViewById(R.id.title);
        backgroundLayout = findViewById(R.id.container);
        backgroundImage = findViewById(R.id.imgBackgroundPattern );
        loadSettings();
        initAds();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back button asks for confirmation before quitting
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new d(MainActivity.this, R.style.myAlertDialog)
                    .d(R.color.fbutton_color_wisteria)
                    .i(R.color.fbutton_color_carrot)
                    .b(R.drawable.chara_semangka)
                    .b(translateResource(R.string.dialog_exit_title))
                    .a((CharSequence) translateResource(R.string.dialog_exit_message))
                    .a(translateResource(R.string.dialog_exit_quit_button), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }
                    )
                    .m(R.color.fbutton_color_alizarin)
                    .b(translateResource(R.string.dialog_exit_cancel_button), null)
                    .b();

            return true;
        }
        else { return super.onKeyDown(keyCode, event); }
    }

    public void openAbout(View v){
        startActivity(new Intent(this,About.class));
    }


    public void openGuess(View v){
        // The "gameType" values passed by these three methods match the cases in Level's switch.
        Intent i = new Intent(this,Level.class);
        i.putExtra("gameType","guess");
        startActivity(i);
    }
    public void openMatch(View v){
        Intent i = new Intent(this,Level.class);
        i.putExtra("gameType","match");
        startActivity(i);
    }

    public void openQuiz(View v){
        Intent i = new Intent(this,Level.class);
        i.putExtra("gameType","quiz");
        startActivity(i);
    }
    public void openScore(View v){
        startActivity(new Intent(this,Score.class));
    }

    public void openSettings(View v){
        startActivity(new Intent(this, Settings.class));
    }

    public void rate(View v){
        // Delegates to the inherited rate(); the View parameter only lets a layout click attribute
        // call it.
        rate();
    }

    public void share(View v){
        String appName = getString(R.string.app_name);
        // share_text is formatted with the app name and AppConfig.playStoreUrl before translate is
        // applied.
        String shareText = translate(getString(R.string.share_text, appName, AppConfig.playStoreUrl));
        String shareSubject = translate(getString(R.string.share_subject, appName));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        // createChooser shows the share_via title over the apps able to handle text/plain
        // ACTION_SEND.
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }
}
