/*
 * Hosts the main screen: a navigation drawer, a toolbar and a navigation host whose content is
 * driven by the shared Model and Data singletons. Startup initializes the Model, loads the info
 * table through DAO, selects the first subject card, applies a background image from assets and
 * colors the drawer entries for installed companion apps. A drawer selection either switches the
 * current subject card and re-opens the subject guide, or, for a companion-app row, launches that
 * app or offers its store page. onResume decides which of the two menu variants of each app row is
 * visible, based on whether its package is installed.
 */
package com.zalrovik.study_fact;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.zalrovik.study_fact.Model.Data;
import com.zalrovik.study_fact.Model.Model;

import java.io.InputStream;

public class MainActivity extends AppCompatActivity {
    private AppBarConfiguration mAppBarConfiguration;
    CoordinatorLayout clMain;
    /**
     * Static, so it is shared by every instance of the activity; it holds the time in milliseconds
     * of the last back press made while the drawer was open.
     */
    private static long backPressed;
    NavController navController;
    AlertDialog.Builder builder;
    NavigationView navigationView;
    DrawerLayout drawer;
    Intent LaunchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Model must be initialized before DAO loads data, and getSubjectCards() must then be
        // non-empty, since get(0) on an empty list throws IndexOutOfBoundsException.
        Model.getInstance().init(this);
        DAO.getInstance().loadInfoTable();
        Model.getInstance().setCurSubjectCard(Model.getInstance().getSubjectCards().get(0));
        setContentView(R.layout.activity_main);
        clMain = findViewById(R.id.clMain);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This call must come after clMain is looked up, because setFon sets the background on
        // that view.
        setFon();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        drawer = findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT);
        navigationView = findViewById(R.id.nav_view);
        // Each getArrApp() row uses column 2 as a menu id prefix, and a resource id "<prefix>true"
        // must exist in the drawer menu for findItem to return an item here.
        for (int i = 0; i < Data.getInstance().getArrApp().length; i++) {
             MenuItem mi = navigationView.getMenu().findItem(getResources().getIdentifier(Data.getInstance().getArrApp()[i][2] + "true", "id", getApplicationContext().getPackageName()));
             SpannableString s = new SpannableString(mi.getTitle());
             s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, mi.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mi.setTitle(s);
        }

        // Only nav_guide_subject is a top-level destination, so the toolbar shows the drawer icon
        // there and an up arrow on every other destination.
        mAppBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_guide_subject)
                .setDrawerLayout(drawer)
                .build();
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // A subject row matches when the tapped item's resource name is "nav_" plus the
                // subject id in column 0.
                for (int i = 0; i < Data.getInstance().getArrSubject().length; i++) {

                    if (item.getItemId() == getResources().getIdentifier("nav_" + Data.getInstance().getArrSubject()[i][0], "id", getApplicationContext().getPackageName())) {
                        // The current destination is popped before navigating, so repeated subject
                        // switches do not keep stacking guide screens.
                        navController.popBackStack();
                        navController.navigate(R.id.nav_guide_subject);
                        Model.getInstance().setCurSubjectCard(Model.getInstance().getSubjectCardBySid(Data.getInstance().getArrSubject()[i][0]));
                        MenuItem mi = navigationView.getMenu().findItem(getResources().getIdentifier("nav_" + Data.getInstance().getArrSubject()[i][0], "id", getApplicationContext().getPackageName()));
                        mi.setCheckable(true);
                        mi.setChecked(true);
                        drawer.closeDrawers();
                    }
                }
                // For each app row, the "<prefix>true" item launches the package named in column
                // 1, and the "<prefix>false" item opens a dialog titled with column 0 and showing
                // column 3 as its text.
                for (int i = 0; i < Data.getInstance().getArrApp().length; i++) {
                    if (item.getItemId() == getResources().getIdentifier(Data.getInstance().getArrApp()[i][2] + "true", "id", getApplicationContext().getPackageName())) {
                        LaunchIntent = getPackageManager().getLaunchIntentForPackage(Data.getInstance().getArrApp()[i][1]);
                        startActivity(LaunchIntent);
                    }
                    // The anonymous click listener can only read a final local, so this copy of i
                    // selects the row when the store button is pressed.
                    final int finalI = i;
                    if (item.getItemId() == getResources().getIdentifier(Data.getInstance().getArrApp()[i][2] + "false", "id", getApplicationContext().getPackageName())) {
                        builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Приложение «" + Data.getInstance().getArrApp()[i][0] + "»");
                        builder.setMessage(Data.getInstance().getArrApp()[i][3]);
                        builder.setPositiveButton("в Google Play", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                // The market: scheme is tried first; if no activity handles it,
                                // ActivityNotFoundException is thrown and the https store page is
                                // opened instead.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + Data.getInstance().getArrApp()[finalI][1])));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + Data.getInstance().getArrApp()[finalI][1])));
                                }
                            }
                        });
                        builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        builder.setCancelable(true);
                        builder.create().show();
                    }
                }
                // Returning true marks the tapped item as the selected drawer entry.
                return true;
            }
        });


        Button btnExit = findViewById(R.id.btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            // Ends the whole process instead of only finishing this activity.
            public void onClick(View v) { System.exit(0); }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_set_background:
                navController.navigate(R.id.nav_fon);
                return true;
            case R.id.action_feedback:
                navController.navigate(R.id.nav_feedback);
                return true;
            case android.R.id.home:
                // navigateUp returns false at the top-level destination, so Home then opens the
                // drawer instead of doing nothing.
                if (!navController.navigateUp()) drawer.openDrawer(Gravity.LEFT);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads "fon/" plus the current background name from assets and sets it on clMain; any failure
     * only prints the stack trace and leaves the previous background in place.
     */
    void setFon() {
        Drawable d = null;
        try {
            InputStream ims = getAssets().open("fon/" + Model.getInstance().getCurNameFon());
            d = Drawable.createFromStream(ims, null);
            clMain.setBackground(d);
            ims.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the Model's reading state: content starts over, the back direction flag is cleared,
     * and the file name list is left holding only "main.mng".
     */
    void obnul() {
        Model.getInstance().setContentStart(true);
        Model.getInstance().setNaprBack(false);
        Model.getInstance().getFileName().clear();
        Model.getInstance().getFileName().add("main.mng");
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navController.navigateUp();
    }


    @Override
    public void onBackPressed() {
        // The up navigation runs on every back press; the exit check below applies only when the
        // drawer is already open.
        NavigationUI.navigateUp(navController, mAppBarConfiguration);
        if (drawer.isOpen()) {
            // Example: a press at t=0 only shows the snackbar; a press at t=1500 exits because
            // 0+2000 > 1500; a press at t=2500 shows the snackbar again, since the timestamp is
            // updated on every press.
            if (backPressed + 2000 > System.currentTimeMillis()) super.onBackPressed();
            else {
                Snackbar.make(drawer, "Для закрытия приложения нажмите кнопку еще раз", Snackbar.LENGTH_SHORT)
                        .show();
            }
            backPressed = System.currentTimeMillis();
        }
    }


    //======Проверка на доступность пакетов
    private boolean appInstalledOrNot(String uri) {
        // getPackageInfo throws NameNotFoundException when no package with that name is installed,
        // which is mapped to false.
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onResume() {
        super.onResume();
        int id;
        int idInstalled;
        // Both variants of each app row are hidden first, and then at most one is shown; rerunning
        // this on each resume lets the menu reflect an install done in the store.
        for (int i = 0; i < Data.getInstance().getArrApp().length; i++) {
            id=getResources().getIdentifier(Data.getInstance().getArrApp()[i][2] + "false", "id", getApplicationContext().getPackageName());
            navigationView.getMenu().findItem(id).setVisible(false);
            idInstalled=getResources().getIdentifier(Data.getInstance().getArrApp()[i][2] + "true", "id", getApplicationContext().getPackageName());
            navigationView.getMenu().findItem(idInstalled).setVisible(false);
            // A row whose package is this app itself stays hidden in both variants; for any other
            // row, the "true" item is shown if the package is installed and the "false" item
            // otherwise.
            if (Data.getInstance().getArrApp()[i][1].compareTo(getApplicationContext().getPackageName()) != 0 ) { if (appInstalledOrNot(Data.getInstance().getArrApp()[i][1])) navigationView.getMenu().findItem(idInstalled).setVisible(true); else  navigationView.getMenu().findItem(id).setVisible(true); }
        }
    }

}
