/*
 * Screen for editing the stored playlist list. Entries are file paths or URLs held in playlists
 * and shown through an ArrayAdapter over that same list. After every change they are saved as one
 * "#"-joined string under the "playlists" preference that MainActivity reads. Entries are added by
 * URL through an input dialog or by picking a file with FilePickerActivity, and edited or deleted
 * from a long-press context menu. Each change must be followed by notifyDataSetChanged and
 * savePlaylists to keep the view and the preference in step.
 */
package org.zenrelor.sellam.tv.iptv.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.nononsenseapps.filepicker.FilePickerActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.zenrelor.sellam.tv.iptv.R;

public class PlayListsActivity extends BaseActivity {

    /**
     * Backing list of the adapter; its order is the order MainActivity lists playlists in, after
     * any intent path it puts first.
     */
    ArrayList<String> playlists = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    private ListView listView;
    /**
     * Request code for the file picker, matched again in onActivityResult.
     */
    int requestCode = 30;

    /**
     * Shows a one-field text dialog filled with defaultText, with the cursor at the end. OK hands
     * the callback and the field to InputDialogClickListener, and Cancel just closes the dialog.
     * The keyboard is requested up front so typing can start at once.
     */
    private void showEditDialog(String defaultText, int title, int hint, TextResultCallback callback) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(title);
        alert.setMessage(hint);

        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);

        input.setText(defaultText);
        input.setSelection(input.getText().length());

        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);

        alert.setView(input);

        alert.setPositiveButton(android.R.string.ok, new InputDialogClickListener(this, callback, input));

        alert.setNegativeButton(android.R.string.cancel, null);

        alert.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playlists;
    }

    /**
     * Appends without checking for duplicates, then refreshes the list view and saves.
     */
    public void addPlaylist(String path) {
        playlists.add(path);
        adapter.notifyDataSetChanged();
        savePlaylists();
    }

    /**
     * Also toggles the empty-list hint. Entries are joined with "#", so a "#" inside an entry
     * splits it into separate entries on the next read.
     */
    public void savePlaylists() {
        findViewById(R.id.empty).setVisibility((playlists.size() == 0) ? View.VISIBLE : View.GONE);
        //save to preferences
        String joined = TextUtils.join("#", playlists);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("playlists", joined);
        editor.commit();
    }

    @Override
    public synchronized void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                // The picker returns a URI, and its path is stored as the playlist; an empty path
                // is ignored, as are results with another request code or a code other than
                // RESULT_OK.
                String newPath = data.getData().getPath();
                if (!TextUtils.isEmpty(newPath)) {
                    addPlaylist(newPath);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean res = true;
        // info.position indexes playlists directly, because the adapter shows the list in the same
        // order.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.DeleteItem:
                playlists.remove(info.position);
                adapter.notifyDataSetChanged();
                savePlaylists();
                break;
            case R.id.EditItem: {
                int position = info.position;
                // RenamePlaylistCallback receives the position of the entry being edited, and the
                // dialog opens filled with its current text.
                showEditDialog(playlists.get(position),
                        R.string.dialog_playlist_edit_title,
                        R.string.dialog_playlist_edit_message, new RenamePlaylistCallback(this, position));
                break;
            }
            default:
                res = super.onContextItemSelected(item);
                break;
        }
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setSubtitle(getString(R.string.setting_item) + " - " + getString(R.string.playlists));
        String playlistsText = getPreferences().getString("playlists", "");
        // Splitting "" yields no entries, so a fresh install shows the empty hint.
        String vals[] = TextUtils.split(playlistsText, "#");
        playlists.addAll(Arrays.asList(vals));
        findViewById(R.id.empty).setVisibility((playlists.size() == 0) ? View.VISIBLE : View.GONE);
        // The adapter wraps the playlists list itself, so changes to it appear after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, playlists);
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        registerForContextMenu(listView);
        listView.setOnItemClickListener(new PlayListItemClickListener(this));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, R.id.DeleteItem, 0, R.string.delete_item);
        menu.add(0, R.id.EditItem, 0, R.string.edit_item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add is a submenu shown in the action bar when there is room, offering the URL and file
        // choices in that order.
        SubMenu addItem = menu.addSubMenu(0, R.id.addPlayList, 0, R.string.add_item);
        MenuItem menuItem = addItem.getItem();
        menuItem.setIcon(R.drawable.ic_action_add);
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);

        addItem.add(0, R.id.addPlayListURL, 0, R.string.add_item_url);
        addItem.add(0, R.id.addPlayListFile, 1, R.string.add_item_file);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
            case R.id.addPlayListFile:
                Intent i = new Intent(getBaseContext(), FilePickerActivity.class);

                // The picker selects a single existing file and allows no folder creation.
                i.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
                i.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
                i.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_FILE);

                // start browsing at the external storage root
                i.putExtra(FilePickerActivity.EXTRA_START_PATH, Environment.getExternalStorageDirectory().getPath());

                startActivityForResult(i, requestCode);
                break;
            case R.id.addPlayListURL:
                showEditDialog("http://",
                        R.string.dialog_playlist_url_title,
                        R.string.dialog_playlist_url_message, new AddPlaylistCallback(this));
                break;
            case android.R.id.home:
                finish();
        }
        // Every item is reported as handled.
        return true;
    }
}
