package com.hjq.permissions;

import android.app.Fragment;

/** Stand-in for XXPermissions' fragment, which no registry here serves: a plain platform Fragment. */
public final class PermissionFragment extends Fragment {
}
