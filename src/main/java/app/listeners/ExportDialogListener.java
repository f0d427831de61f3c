package app.listeners;

import android.content.DialogInterface;
import android.net.Uri;

import com.excel.spreadsheet.activities.ActivityInventory;
import app.util.D_2;

import java.io.File;

/**
 * Mode 0 deletes the inventory sheet. Any other mode sets D_2.saveToDevice and then starts
 * document creation. It uses a file name derived from the sheet name and a path from D_2.H.
 */
public final class ExportDialogListener implements DialogInterface.OnClickListener {
   public final int mode;
   public final ActivityInventory inventory;

   public ExportDialogListener(ActivityInventory inventory, int mode) {
      this.mode = mode;
      this.inventory = inventory;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String fileName;
      switch(this.mode) {
      case 0:
         ActivityInventory target = this.inventory;
         target.dataManager.deleteSheet(target.spreadsheet);
         break;
      default:
         D_2.saveToDevice = true;
         ActivityInventory inventory = this.inventory;
         fileName = D_2.k(inventory.spreadsheet.name);
         inventory.launchCreateDocument(Uri.parse((new File(D_2.H(inventory))).getAbsolutePath()), fileName);
      }

   }
}
