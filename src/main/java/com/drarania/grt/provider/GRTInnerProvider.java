/*
 * Uses the ContentProvider lifecycle to initialise GrtManager with the application context when
 * the system creates the provider at process startup. The data methods serve nothing: query,
 * getType and insert return null, and delete and update report zero rows.
 */
package com.drarania.grt.provider;

import grtcore.GrtManager;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GRTInnerProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Any Throwable from init is printed and swallowed, so the provider still reports
        // successful creation and app startup carries on.
        try {
            GrtManager.getInstance().init((Application) getContext());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
