/*
 * Hosts the app's screens inside a navigation drawer layout. On first launch, onCreate puts a
 * TabLayoutFragment into frame_layout, and other fragments later replace it there through
 * back-stacked transactions. Back first closes an open drawer, then pops one back-stack entry.
 * Only when the back stack is empty does it ask for confirmation before finishing.
 */
package com.quamerel.cricketradio

import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Menu
import android.view.MenuItem

import com.quamerel.cricketradio.Fragments.TabLayoutFragment

class NavigationDrawerActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation_drawer)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)

        // The tab host is added without addToBackStack, so backStackEntryCount counts only later
        // transactions such as the score fragment. A recreated activity gets its fragments back.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.frame_layout, TabLayoutFragment.newInstance(), "TabLayoutFragment").commit()
    }

    /**
     * super.onBackPressed is never called, so every Back press ends in one of the three cases
     * handled here.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {

            var count = supportFragmentManager.backStackEntryCount
            Log.d("countFra", "count=" + count)
            // Zero entries means only the tab host is showing, for example after the score view
            // was popped. Exit calls finish(), and Cancel only dismisses the dialog.
            if(count==0){
                AlertDialog.Builder(this)
                        .setTitle("Exit")
                        .setMessage("Sure to exit?")
                        .setPositiveButton("Exit") { dialog, which -> finish() }
                        .setNegativeButton("Cancel", null)
                        .show()
            }else {
                // Undoes the most recent back-stacked transaction, such as the score fragment's
                // replace, and brings back what frame_layout held before it.
                supportFragmentManager.popBackStack()
                return
            }
            }
    }

    /**
     * Returning true makes the inflated menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.navigation_drawer, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId
        return super.onOptionsItemSelected(item)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        item.itemId
        // Selecting any item locks the drawer closed, first for all edges and then for the END
        // edge, so it can no longer be swiped open. Returning true marks the item as selected.
        findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END)
        return true
    }
}
