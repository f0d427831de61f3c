/*
 * Checks that ContactDetailsActivity reads contacts through the contacts provider and writes them
 * to an xlsx the user picks. It also checks that the activity asks for READ_CONTACTS when it lacks
 * it. The stub Contacts provider answers every query, so the workbook's contents are known in
 * advance. Export takes two steps: the button loads contacts and starts ACTION_CREATE_DOCUMENT
 * with request code 12, and the workbook is written to the URI handed back through receiveResult.
 */
package com.excel.spreadsheet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import com.excel.spreadsheet.R;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The device's contacts become Contacts_<date>.xlsx. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {

    /** Two contacts: Zoe with two numbers (one repeated) and an email, Adam with an address. */
    public static final class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            if (path.startsWith("/contacts")) {
                // The rows come in the order Zoe then Adam, yet the workbook lists Adam first, so
                // row order is decided in the activity.
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                c.addRow(new Object[]{"1", "Zoe", "1"});
                c.addRow(new Object[]{"2", "Adam", "0"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"data1"});
            boolean zoe = "1".equals(args[0]);
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && zoe) {
                // 555-1 is returned twice so that the workbook shows how a repeated number is
                // written.
                c.addRow(new Object[]{"555-1"});
                c.addRow(new Object[]{"555-2"});
                c.addRow(new Object[]{"555-1"});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI) && zoe) {
                c.addRow(new Object[]{"zoe@example.org"});
            } else if (uri.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI) && !zoe) {
                c.addRow(new Object[]{"1 Main St"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the stub under ContactsContract.AUTHORITY, so the activity's contact queries
        // reach it and not the framework's provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Test
    public void contactsAreExportedToAWorkbook() throws Exception {
        ContactDetailsActivity activity = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();

        // The click loads the contacts and starts the create-document picker; idle lets the posted
        // work finish.
        activity.findViewById(R.id.btnExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals(12, picker.requestCode);
        // The suggested name is Contacts_ followed by eight digits, then two digits twice, each
        // group after an underscore. The test reuses that name for the target file.
        String title = picker.intent.getStringExtra(Intent.EXTRA_TITLE);
        assertEquals(true, title.matches("Contacts_\\d{8}_\\d{2}_\\d{2}"));

        // The picker is answered with a file URI to an empty file in the cache, which the activity
        // then fills.
        File target = new File(app.getCacheDir(), title + ".xlsx");
        target.createNewFile();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        shadowOf(Looper.getMainLooper()).idle();

        // The header row has Name in column 0 and Address in column 7, and getLastRowNum of 2
        // means one row per contact after it. Missing values are empty strings. Zoe's repeated
        // 555-1 appears once, so column 3 after her two numbers is empty, and her email is in
        // column 5.
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(target))) {
            Sheet sheet = wb.getSheetAt(0);
            Row header = sheet.getRow(0);
            assertEquals("Name", header.getCell(0).getStringCellValue());
            assertEquals("Address", header.getCell(7).getStringCellValue());
            assertEquals(2, sheet.getLastRowNum());
            Row adam = sheet.getRow(1);
            assertEquals("Adam", adam.getCell(0).getStringCellValue());
            assertEquals("", adam.getCell(1).getStringCellValue());
            assertEquals("1 Main St", adam.getCell(7).getStringCellValue());
            Row zoe = sheet.getRow(2);
            assertEquals("Zoe", zoe.getCell(0).getStringCellValue());
            assertEquals("555-1", zoe.getCell(1).getStringCellValue());
            assertEquals("555-2", zoe.getCell(2).getStringCellValue());
            assertEquals("", zoe.getCell(3).getStringCellValue());
            assertEquals("zoe@example.org", zoe.getCell(5).getStringCellValue());
        }
    }

    /** Without READ_CONTACTS the button asks for it (request 5); a denial loads nothing, a grant loads and exports. */
    @Test
    public void theFirstExportAsksForTheContactsPermission() {
        // The permission is denied before the screen is built, so the first click has to ask for
        // it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        ContactDetailsActivity activity = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();

        activity.findViewById(R.id.btnExport).performClick();
        // The permission request shows up as an activity started for result with request code 5.
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);

        // The result is delivered by hand. A denial loads no contacts, keeps the placeholder image
        // visible and starts no picker.
        activity.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.contactList.size());
        assertEquals(View.VISIBLE, activity.binding.placeholderImage.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Granting in the shadow and then delivering a grant for the same request code loads both
        // contacts, hides the placeholder and goes on to the picker with code 12.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.contactList.size());
        assertEquals(View.GONE, activity.binding.placeholderImage.getVisibility());
        assertEquals(12, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
