package com.pelvavex.whatsdelete;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import d.e.b.d.g0.o;

/**
 * Home screen with a navigation drawer. Drawer item selections arrive at a(MenuItem).
 */
public class newHome extends AppCompatActivity implements NavigationView.b_2
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_home);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		a(toolbar);

		final FloatingActionButton fab = findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener()
		{
				@Override
				public void onClick(View view)
				{
						Snackbar snackbar = Snackbar.a(view, "Replace with your own action", Snackbar.LENGTH_LONG);
						// the snackbar has no action, so its action view is hidden
						TextView actionView = ((SnackbarContentLayout) snackbar.c_4.getChildAt(0)).getActionView();
						TextUtils.isEmpty("Action");
						actionView.setVisibility(View.GONE);
						actionView.setOnClickListener(null);
						snackbar.t = false;
						o manager = o.b();
						int duration = snackbar.e;
						int timeout = Snackbar.LENGTH_INDEFINITE;
						// A LENGTH_INDEFINITE snackbar keeps its indefinite timeout. Otherwise, on
						// API 29 and later, accessibility settings may lengthen it via
						// getRecommendedTimeoutMillis.
						if (duration != Snackbar.LENGTH_INDEFINITE)
						{
							if (Build.VERSION.SDK_INT >= 29)
							{
								// t was set false just above, so FLAG_CONTENT_CONTROLS is never
								// added here.
								int contentFlags = snackbar.t ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0;
								timeout = snackbar.s.getRecommendedTimeoutMillis(duration, contentFlags | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
							}
							else
							{
								// Since t is false, devices below API 29 always keep duration
								// unchanged, for example LENGTH_LONG.
								timeout = snackbar.t && snackbar.s.isTouchExplorationEnabled() ? Snackbar.LENGTH_INDEFINITE : duration;
							}
						}
						manager.a(timeout, snackbar.n);
				}
		});
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		c.b.k.b_2 toggle = new c.b.k.b_2(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.a(toggle);
		toggle.a();
		navigationView.setNavigationItemSelectedListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.new_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings)
		{
			// The settings item is consumed with no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean a(MenuItem item)
	{
		// The item id is not used; every selection ends with the same drawer call and returns
		// true.
		item.getItemId();

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.a(GravityCompat.START);
		return true;
	}

	@Override
	public void onBackPressed()
	{
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.d(GravityCompat.START))
		{
			drawer.a(GravityCompat.START);
		}
		else
		{
			super.onBackPressed();
		}
	}

    
}
