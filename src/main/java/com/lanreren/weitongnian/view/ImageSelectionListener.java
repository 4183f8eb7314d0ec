/*
 * Callback a PhotoPreviewDialog owner receives when the dialog is dismissed.
 */
package com.lanreren.weitongnian.view;

public interface ImageSelectionListener
{
public void onDismissed();
}
