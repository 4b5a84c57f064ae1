package com.jallevel.yijianapp;

/**
 * Holds the custom permission name, which is prefixed with the package com.jallevel.yijianapp.
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jallevel.yijianapp.permission.JPUSH_MESSAGE";
    }
}
