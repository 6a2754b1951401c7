/*
 * Declares a package-private class with no fields, methods or behavior.
 */
package com.lantenor.app.ui.dialog;

class DialogPlaceholder {
}
