/*
 * Runs a spreadsheet or PDF export on an AsyncTask, and the constructor used fixes mode, which
 * every lifecycle method switches on. In the two workbook modes, onPreExecute posts a TaskRunnable
 * to the UI thread, and doInBackground goes through runExport to exportInvoice or exportSheet.
 * Each builds the whole workbook with Apache POI before opening the target Uri through the content
 * resolver. onPostExecute then counts the export and shares the Uri only when the failed flag is
 * unset and D_2.saveToDevice is off. The PDF mode measures the source view, builds one page layout
 * of TableRows per page into the list held in pagerRef, and hands those views to PdfGenerator. The
 * untyped fields hold different objects per mode, and the ExportManager's items, selectedItems and
 * counter are shared state that doInBackground clears or resets before use.
 */
package app.excel;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import app.util.D_2;
import com.google.gson.Gson;
import app.model.ColumnInfo;
import app.model.InvoiceItem;
import app.model.SheetCell;
import app.model.SheetInfo;
import app.model.SheetRow;
import observers.ActivityObserver;
import com.gkemon.XMLtoPDF.PdfGenerator;
import app.notes.Prefs;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.appcompat.app.AppCompatActivity;

// Background export task: writes an invoice workbook (mode 0), writes a sheet workbook (mode 1),
// or lays out a sheet as page views and hands them to the PDF generator (mode 2).
public final class ExcelExportTask extends AsyncTask {

   /**
    * Set by the constructor used: 0 for the (String, Uri, List) constructor, 1 for the (List, Uri,
    * String, String) constructor and 2 for the view constructor. onPreExecute, runExport,
    * doInBackground and onPostExecute all branch on it.
    */
   public final int mode;
   /**
    * Supplies the context, prefs, settings rows, the shared items and selectedItems collections,
    * the counter and size fields, and the dialog, analytics and share helpers this task uses.
    */
   public final ExportManager exporter;
   /**
    * Holds a different object per mode. In mode 2 it is the list that collects one view per page.
    * In mode 0 it is null until exportInvoice opens the output stream and stores it here for the
    * finally block. In mode 1 it is the file name used for the sheet name. It is not final because
    * mode 0 replaces it.
    */
   public Object pagerRef;
   /**
    * The view whose measured width sets the page size in mode 2, the prefs key whose value is
    * appended to the footer labels in mode 0, and the sheet type string that selects the layout in
    * mode 1.
    */
   public final Object source;
   /**
    * A SheetInfo in mode 2, the positional SheetCell list read by index in mode 0, and the
    * ColumnInfo list that supplies header names in mode 1.
    */
   public final Object data;
   /**
    * The output Uri in modes 0 and 1; in mode 2 it holds the ActivityObserver passed in.
    */
   public final Object target;
   /**
    * Set in modes 0 and 1 when the workbook could not be built or written.
    */
   private boolean failed;

   /**
    * The source view must already be measured. A measured width below 12 makes cellHeight 0 in
    * doInBackground, and the integer division layoutHeight / cellHeight then throws
    * ArithmeticException.
    */
   public ExcelExportTask(ExportManager exporter, View source, SheetInfo sheet, ActivityObserver observer) {
      this.mode = 2;
      this.exporter = exporter;
      // Starts as an empty list so doInBackground can append one page wrapper per page and later
      // pass them all to the PDF builder.
      this.pagerRef = new ArrayList<>();
      this.source = source;
      this.data = sheet;
      this.target = observer;
   }

   public ExcelExportTask(ExportManager exporter, String prefKey, Uri fileUri, List cells) {
      this.mode = 0;
      this.exporter = exporter;
      // Null at first, so the finally block in exportInvoice closes nothing when opening the file
      // fails before the stream is stored.
      this.pagerRef = null;
      this.data = cells;
      this.target = fileUri;
      this.source = prefKey;
   }

   public ExcelExportTask(ExportManager exporter, List columns, Uri uri, String sheetType, String fileName) {
      this.mode = 1;
      this.exporter = exporter;
      this.data = columns;
      this.target = uri;
      this.source = sheetType;
      // The file name becomes the prefix of the sheet name: "Budget" gives a sheet called
      // "Budget_Sheet1".
      this.pagerRef = fileName;
   }

   @Override
   public final void onPreExecute() {
      // Modes 0 and 1 post a TaskRunnable to the UI thread with argument 1 for the invoice and 0
      // for the sheet. The exporter context must be an Activity, or the cast throws. Mode 2 makes
      // only the base call.
      switch (this.mode) {
         case 0:
            super.onPreExecute();
            ((Activity) this.exporter.context).runOnUiThread(new TaskRunnable(this, 1));
            return;
         case 1:
            super.onPreExecute();
            ((Activity) this.exporter.context).runOnUiThread(new TaskRunnable(this, 0));
            return;
         default:
            super.onPreExecute();
      }
   }

   public void runExport() {
      // Mode 0 goes to exportInvoice and any other mode to exportSheet; doInBackground calls this
      // only for modes 0 and 1.
      switch (this.mode) {
         case 0:
            exportInvoice();
            return;
         default:
            exportSheet();
      }
   }

   /**
    * Reads cells by fixed position. Index 1 supplies the logo bytes, 2 to 7 the header texts, 8 a
    * JSON list of InvoiceItem, and 9 to 11 the three footer values; index 0 is never read. The
    * sheet uses columns 0 to 7, with the item table from row 12 down. Any exception, including a
    * list shorter than 12 entries, sets failed and skips the write.
    */
   private void exportInvoice() {
      List cells = (List) this.data;
      try {
         // String.valueOf turns a null key into the text "null" before the lookup. The value read
         // is placed in parentheses after each of the three footer labels.
         String invoicePrefix = this.exporter.prefs.getString(String.valueOf((String) this.source));
         Workbook workbook = new XSSFWorkbook();
         CreationHelper helper = workbook.getCreationHelper();
         // headerStyle and bodyStyle differ only in the bold flag of their fonts. Both wrap and
         // align to the top left, so long text stays inside the merged blocks it is placed in.
         CellStyle headerStyle = workbook.createCellStyle();
         Font headerFont = workbook.createFont();
         headerFont.setFontHeightInPoints((short) 12);
         headerFont.setColor(IndexedColors.BLACK.getIndex());
         headerFont.setBold(true);
         headerStyle.setFont(headerFont);
         headerStyle.setWrapText(true);
         headerStyle.setVerticalAlignment(VerticalAlignment.TOP);
         headerStyle.setAlignment(HorizontalAlignment.LEFT);

         Font bodyFont = workbook.createFont();
         bodyFont.setFontHeightInPoints((short) 12);
         bodyFont.setColor(IndexedColors.BLACK.getIndex());
         bodyFont.setBold(false);
         CellStyle bodyStyle = workbook.createCellStyle();
         bodyStyle.setFont(bodyFont);
         bodyStyle.setWrapText(true);
         bodyStyle.setVerticalAlignment(VerticalAlignment.TOP);
         bodyStyle.setAlignment(HorizontalAlignment.LEFT);

         // Rows 0, 3, 4 and 11 are created up front, and rows 7, 8 and 9 further down. Each row
         // must be created before sheet.getRow reads it, because getRow returns null for a row
         // that was never created.
         Sheet sheet = workbook.createSheet("Sheet1_IV");
         Row addressRow = sheet.createRow(0);
         Row nameRow = sheet.createRow(3);
         Row invoiceLabelRow = sheet.createRow(4);
         Row headerRow = sheet.createRow(11);
         Cell logoCell = addressRow.createCell(0);
         // One drawing holds the logo. Its anchor runs from the top left of cell (0,0) to the top
         // left of cell (1,3), so the picture covers column 0 across rows 0 to 2.
         Drawing<?> drawing = sheet.createDrawingPatriarch();
         int pictureIndex;
         // Uses the stored bytes when present. Otherwise a bundled drawable is cast to
         // BitmapDrawable and re-encoded as PNG, so addPicture receives PNG bytes either way; the
         // quality value 100 is ignored for PNG.
         if (((SheetCell) cells.get(1)).data != null) {
            pictureIndex = workbook.addPicture(((SheetCell) cells.get(1)).data, XSSFWorkbook.PICTURE_TYPE_PNG);
         } else {
            Resources resources = this.exporter.context.getResources();
            Bitmap bitmap = ((BitmapDrawable) resources.getDrawable(2131231069)).getBitmap();
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
            pictureIndex = workbook.addPicture(byteStream.toByteArray(), XSSFWorkbook.PICTURE_TYPE_PNG);
         }

         int col = logoCell.getColumnIndex();
         int rowIndex = logoCell.getRowIndex();
         ClientAnchor anchor = helper.createClientAnchor();
         anchor.setCol1(col);
         anchor.setRow1(rowIndex);
         anchor.setCol2(col + 1);
         anchor.setRow2(rowIndex + 3);
         drawing.createPicture(anchor, pictureIndex);
         // The merged block covers rows 0 to 2 and columns 0 to 2, wider than the one-column
         // picture anchor. POI rejects a merged region that overlaps an existing one, so every
         // range added in this method is disjoint; keep it that way when moving a block.
         sheet.addMergedRegion(new CellRangeAddress(logoCell.getRowIndex(), logoCell.getRowIndex() + 2, 0, 2));
         Cell nameCell = nameRow.createCell(0);
         nameCell.setCellStyle(headerStyle);
         nameCell.setCellValue(((SheetCell) cells.get(2)).value);
         // A single-row merge across columns 0 to 2 holds the cells[2] text in row 3, in bold.
         sheet.addMergedRegion(new CellRangeAddress(nameCell.getRowIndex(), nameCell.getRowIndex(), 0, 2));
         Cell addressCell = invoiceLabelRow.createCell(0);
         addressCell.setCellValue(((SheetCell) cells.get(3)).value);
         addressCell.setCellStyle(bodyStyle);
         // The cells[3] text sits in row 4 and spans rows 4 to 6 in columns 0 to 2. The title
         // block uses the same rows but columns 4 to 7, so the two never overlap.
         sheet.addMergedRegion(new CellRangeAddress(addressCell.getRowIndex(), addressCell.getRowIndex() + 2, 0, 2));

         Font titleFont = workbook.createFont();
         titleFont.setFontHeightInPoints((short) 22);
         titleFont.setColor(IndexedColors.BLACK.getIndex());
         titleFont.setBold(true);
         CellStyle titleStyle = workbook.createCellStyle();
         titleStyle.setFont(titleFont);
         titleStyle.setAlignment(HorizontalAlignment.CENTER);
         titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
         Cell titleCell = invoiceLabelRow.createCell(4);
         titleCell.setCellValue("INVOICE");
         titleCell.setCellStyle(titleStyle);
         // The title spans rows 4 to 6 and columns 4 to 7, centred both ways in a 22 point bold
         // font.
         sheet.addMergedRegion(new CellRangeAddress(titleCell.getRowIndex(), titleCell.getRowIndex() + 2, 4, 7));

         Font boldFont = workbook.createFont();
         boldFont.setFontHeightInPoints((short) 12);
         boldFont.setColor(IndexedColors.BLACK.getIndex());
         boldFont.setBold(true);
         CellStyle boldStyle = workbook.createCellStyle();
         boldStyle.setFont(boldFont);
         boldStyle.setAlignment(HorizontalAlignment.LEFT);
         // Row 7 is created here and then reached again through sheet.getRow(7) for the label and
         // value pair in columns 4 to 7.
         Row billToRow = sheet.createRow(7);
         Cell billToLabel = billToRow.createCell(0);
         billToLabel.setCellStyle(boldStyle);
         billToLabel.setCellValue(this.exporter.context.getResources().getString(2131951720));
         Row billToNameRow = sheet.createRow(8);
         Cell billToName = billToNameRow.createCell(0);
         billToName.setCellStyle(bodyStyle);
         billToName.setCellValue(((SheetCell) cells.get(4)).value);
         // The cells[4] text spans rows 8 and 9 in columns 0 to 2, which is why rows 8 and 9 only
         // get further cells from column 4 on.
         sheet.addMergedRegion(new CellRangeAddress(billToName.getRowIndex(), billToName.getRowIndex() + 1, 0, 2));

         // Rows 7 to 9 each pair a label, merged over columns 4 and 5, with a value, merged over
         // columns 6 and 7: cells[5] on row 7, cells[6] on row 8 and cells[7] on row 9.
         Cell invoiceNoLabel = sheet.getRow(7).createCell(4);
         invoiceNoLabel.setCellStyle(bodyStyle);
         invoiceNoLabel.setCellValue(this.exporter.context.getResources().getString(2131951998));
         sheet.addMergedRegion(new CellRangeAddress(invoiceNoLabel.getRowIndex(), invoiceNoLabel.getRowIndex(), 4, 5));
         Cell invoiceNoValue = sheet.getRow(7).createCell(6);
         invoiceNoValue.setCellStyle(bodyStyle);
         invoiceNoValue.setCellValue(((SheetCell) cells.get(5)).value);
         sheet.addMergedRegion(new CellRangeAddress(invoiceNoValue.getRowIndex(), invoiceNoValue.getRowIndex(), 6, 7));
         Cell paymentDueLabel = sheet.getRow(8).createCell(4);
         paymentDueLabel.setCellStyle(bodyStyle);
         paymentDueLabel.setCellValue(this.exporter.context.getResources().getString(2131951997));
         sheet.addMergedRegion(new CellRangeAddress(paymentDueLabel.getRowIndex(), paymentDueLabel.getRowIndex(), 4, 5));
         Cell paymentDueValue = sheet.getRow(8).createCell(6);
         paymentDueValue.setCellStyle(bodyStyle);
         paymentDueValue.setCellValue(((SheetCell) cells.get(6)).value);
         sheet.addMergedRegion(new CellRangeAddress(paymentDueValue.getRowIndex(), paymentDueValue.getRowIndex(), 6, 7));
         // Row 9 is created only here. The merged region above spans it, but a merge does not
         // create the row, so getRow(9) would return null before this line.
         Row dateRow = sheet.createRow(9);
         Cell dateLabel = dateRow.createCell(4);
         dateLabel.setCellStyle(bodyStyle);
         dateLabel.setCellValue(this.exporter.context.getResources().getString(2131951856));
         sheet.addMergedRegion(new CellRangeAddress(dateLabel.getRowIndex(), dateLabel.getRowIndex(), 4, 5));
         Cell dateValue = sheet.getRow(9).createCell(6);
         dateValue.setCellStyle(bodyStyle);
         dateValue.setCellValue(((SheetCell) cells.get(7)).value);
         sheet.addMergedRegion(new CellRangeAddress(dateValue.getRowIndex(), dateValue.getRowIndex(), 6, 7));

         byte[] colorBytes = new byte[]{(byte) 242, (byte) 220, (byte) 219};
         XSSFColor xssfColor = new XSSFColor(colorBytes, null);
         Font sectionHeaderFont = workbook.createFont();
         sectionHeaderFont.setFontHeightInPoints((short) 13);
         sectionHeaderFont.setColor(IndexedColors.BLACK.getIndex());
         sectionHeaderFont.setBold(true);
         // Table header style: 13 point bold, solid 25 percent grey fill, centred both ways, with
         // a thin border on all four sides.
         CellStyle sectionHeaderStyle = workbook.createCellStyle();
         sectionHeaderStyle.setFont(sectionHeaderFont);
         sectionHeaderStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.index);
         sectionHeaderStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
         sectionHeaderStyle.setAlignment(HorizontalAlignment.CENTER);
         sectionHeaderStyle.setVerticalAlignment(VerticalAlignment.CENTER);
         sectionHeaderStyle.setBorderBottom(BorderStyle.THIN);
         sectionHeaderStyle.setBorderTop(BorderStyle.THIN);
         sectionHeaderStyle.setBorderRight(BorderStyle.THIN);
         sectionHeaderStyle.setBorderLeft(BorderStyle.THIN);
         XSSFColor whiteBg = new XSSFColor(new byte[]{(byte) 245, (byte) 245, (byte) 245}, null);
         Font whiteFont = workbook.createFont();
         whiteFont.setFontHeightInPoints((short) 12);
         whiteFont.setColor(IndexedColors.BLACK.getIndex());
         whiteFont.setBold(false);
         // Item style for every cell of the item rows: plain 12 point on a solid white fill,
         // centred, with thin borders.
         CellStyle whiteStyle = workbook.createCellStyle();
         whiteStyle.setFont(whiteFont);
         whiteStyle.setFillForegroundColor(IndexedColors.WHITE1.index);
         whiteStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
         whiteStyle.setAlignment(HorizontalAlignment.CENTER);
         whiteStyle.setVerticalAlignment(VerticalAlignment.CENTER);
         whiteStyle.setBorderBottom(BorderStyle.THIN);
         whiteStyle.setBorderTop(BorderStyle.THIN);
         whiteStyle.setBorderRight(BorderStyle.THIN);
         whiteStyle.setBorderLeft(BorderStyle.THIN);
         // The last footer row reuses the 13 point bold header font and grey fill, but with no
         // borders.
         CellStyle grayStyle = workbook.createCellStyle();
         grayStyle.setFont(sectionHeaderFont);
         grayStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.index);
         grayStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
         grayStyle.setAlignment(HorizontalAlignment.CENTER);
         grayStyle.setVerticalAlignment(VerticalAlignment.CENTER);
         // Row heights are in twentieths of a point, so 500 is 25 points; the footer rows' 400 is
         // 20 points.
         headerRow.setHeight((short) 500);
         // Column plan shared by the header and every item row: 0 alone, 1 and 2 merged, 3 and 4
         // merged, 5 alone, 6 and 7 merged. Only the first cell of each merged pair gets the
         // style, and the whole range is then passed to ExportManager.setThinBorders.
         Cell srNoCell = headerRow.createCell(0);
         srNoCell.setCellStyle(sectionHeaderStyle);
         srNoCell.setCellValue(this.exporter.context.getResources().getString(2131952457));
         Cell descriptionCell = headerRow.createCell(1);
         descriptionCell.setCellStyle(sectionHeaderStyle);
         descriptionCell.setCellValue(this.exporter.context.getResources().getString(2131951840));
         CellRangeAddress descriptionRange = new CellRangeAddress(descriptionCell.getRowIndex(), descriptionCell.getRowIndex(), descriptionCell.getColumnIndex(), descriptionCell.getColumnIndex() + 1);
         sheet.addMergedRegion(descriptionRange);
         ExportManager.setThinBorders(sheet, descriptionRange);
         Cell quantityCell = headerRow.createCell(3);
         quantityCell.setCellStyle(sectionHeaderStyle);
         quantityCell.setCellValue(this.exporter.context.getResources().getString(2131952332));
         CellRangeAddress quantityRange = new CellRangeAddress(quantityCell.getRowIndex(), quantityCell.getRowIndex(), quantityCell.getColumnIndex(), quantityCell.getColumnIndex() + 1);
         sheet.addMergedRegion(quantityRange);
         ExportManager.setThinBorders(sheet, quantityRange);
         Cell priceCell = headerRow.createCell(5);
         priceCell.setCellStyle(sectionHeaderStyle);
         priceCell.setCellValue(this.exporter.context.getResources().getString(2131952313));
         Cell totalCell = headerRow.createCell(6);
         totalCell.setCellStyle(sectionHeaderStyle);
         totalCell.setCellValue(this.exporter.context.getResources().getString(2131951684));
         CellRangeAddress totalRange = new CellRangeAddress(totalCell.getRowIndex(), totalCell.getRowIndex(), totalCell.getColumnIndex(), totalCell.getColumnIndex() + 1);
         sheet.addMergedRegion(totalRange);
         ExportManager.setThinBorders(sheet, totalRange);

         // Parses the JSON in cells[8] with the type from SelectedFileListToken. A null value
         // makes Gson return null, and items.size() below then throws into the catch, so nothing
         // is written.
         List<InvoiceItem> items = (List) new Gson().fromJson(((SheetCell) cells.get(8)).value, new SelectedFileListToken().getType());
         // srNoCell is on row 11, so items start on row 12.
         int itemRowIndex = srNoCell.getRowIndex() + 1;

         // Each item fills one row. With three items they land on rows 12, 13 and 14, numbered 1
         // to 3, and itemRowIndex ends at 15.
         for (int i = 0; i < items.size(); ++i) {
            Row itemRow = sheet.createRow(itemRowIndex++);
            itemRow.setHeight((short) 500);
            Cell indexCell = itemRow.createCell(0);
            indexCell.setCellStyle(whiteStyle);
            indexCell.setCellValue(i + 1);
            Cell descCell = itemRow.createCell(1);
            descCell.setCellStyle(whiteStyle);
            descCell.setCellValue(items.get(i).description);
            CellRangeAddress descRange = new CellRangeAddress(descCell.getRowIndex(), descCell.getRowIndex(), descCell.getColumnIndex(), descCell.getColumnIndex() + 1);
            sheet.addMergedRegion(descRange);
            ExportManager.setThinBorders(sheet, descRange);
            Cell qtyCell = itemRow.createCell(3);
            qtyCell.setCellStyle(whiteStyle);
            qtyCell.setCellValue(items.get(i).quantity);
            CellRangeAddress qtyRange = new CellRangeAddress(qtyCell.getRowIndex(), qtyCell.getRowIndex(), qtyCell.getColumnIndex(), qtyCell.getColumnIndex() + 1);
            sheet.addMergedRegion(qtyRange);
            ExportManager.setThinBorders(sheet, qtyRange);
            Cell priceC = itemRow.createCell(5);
            priceC.setCellStyle(whiteStyle);
            priceC.setCellValue(items.get(i).price);
            Cell totalC = itemRow.createCell(6);
            totalC.setCellStyle(whiteStyle);
            totalC.setCellValue(items.get(i).amount);
            CellRangeAddress totalRange2 = new CellRangeAddress(totalC.getRowIndex(), totalC.getRowIndex(), totalC.getColumnIndex(), totalC.getColumnIndex() + 1);
            sheet.addMergedRegion(totalRange2);
            ExportManager.setThinBorders(sheet, totalRange2);
         }

         // The first two footer rows use footerStyle: 12 point bold, centred, with no fill and no
         // borders.
         Font footerFont = workbook.createFont();
         footerFont.setFontHeightInPoints((short) 12);
         footerFont.setColor(IndexedColors.BLACK.getIndex());
         footerFont.setBold(true);
         CellStyle footerStyle = workbook.createCellStyle();
         footerStyle.setFont(footerFont);
         footerStyle.setAlignment(HorizontalAlignment.CENTER);
         footerStyle.setVerticalAlignment(VerticalAlignment.CENTER);

         // The footer starts three rows below the next free row. With three items itemRowIndex is
         // 15, so the footer rows are 18, 19 and 20 and rows 15 to 17 stay empty. With no items
         // the footer rows are 15, 16 and 17.
         Row subtotalRow = sheet.createRow(itemRowIndex + 3);
         subtotalRow.setHeight((short) 400);
         Cell subtotalLabelCell = subtotalRow.createCell(5);
         subtotalLabelCell.setCellStyle(footerStyle);
         // Each footer label is a resource string followed by the prefs value in parentheses, so a
         // value P gives "label (P)". The value cell in column 6, merged with 7, holds cells[9],
         // [10] or [11] as text.
         subtotalLabelCell.setCellValue(this.exporter.context.getResources().getString(2131952475) + " (" + invoicePrefix + ")");
         Cell subtotalValueCell = subtotalRow.createCell(6);
         subtotalValueCell.setCellStyle(footerStyle);
         subtotalValueCell.setCellValue(((SheetCell) cells.get(9)).value);
         sheet.addMergedRegion(new CellRangeAddress(subtotalValueCell.getRowIndex(), subtotalValueCell.getRowIndex(), subtotalValueCell.getColumnIndex(), subtotalValueCell.getColumnIndex() + 1));
         // Each following footer row is placed one below the previous value cell's row, so the
         // three rows stay consecutive.
         Row taxRow = sheet.createRow(subtotalValueCell.getRowIndex() + 1);
         taxRow.setHeight((short) 400);
         Cell taxLabelCell = taxRow.createCell(5);
         taxLabelCell.setCellStyle(footerStyle);
         taxLabelCell.setCellValue(this.exporter.context.getResources().getString(2131952484) + " (" + invoicePrefix + ")");
         Cell taxValueCell = taxRow.createCell(6);
         taxValueCell.setCellStyle(footerStyle);
         taxValueCell.setCellValue(((SheetCell) cells.get(10)).value);
         sheet.addMergedRegion(new CellRangeAddress(taxValueCell.getRowIndex(), taxValueCell.getRowIndex(), taxValueCell.getColumnIndex(), taxValueCell.getColumnIndex() + 1));
         Row totalCostRow = sheet.createRow(taxValueCell.getRowIndex() + 1);
         totalCostRow.setHeight((short) 400);
         Cell totalLabelCell = totalCostRow.createCell(5);
         totalLabelCell.setCellStyle(grayStyle);
         totalLabelCell.setCellValue(this.exporter.context.getResources().getString(2131952510) + " (" + invoicePrefix + ")");
         Cell totalValueCell = totalCostRow.createCell(6);
         totalValueCell.setCellStyle(grayStyle);
         totalValueCell.setCellValue(((SheetCell) cells.get(11)).value);
         sheet.addMergedRegion(new CellRangeAddress(totalValueCell.getRowIndex(), totalValueCell.getRowIndex(), totalValueCell.getColumnIndex(), totalValueCell.getColumnIndex() + 1));

         // The Uri is opened for writing only after the whole sheet is built, so an exception
         // while building never reaches the target.
         ParcelFileDescriptor pfd = this.exporter.context.getContentResolver().openFileDescriptor((Uri) this.target, "w");
         FileOutputStream stream = new FileOutputStream(pfd.getFileDescriptor());
         // Storing the stream in pagerRef lets the finally block close it whether or not
         // workbook.write throws. If opening the descriptor throws, pagerRef is still null and
         // nothing is closed.
         this.pagerRef = stream;
         workbook.write(stream);
      } catch (Exception e) {
         // onPostExecute reads this flag and skips sharing the Uri and the ad step when it is set.
         this.failed = true;
         Log.e("FileUtils", "Failed to save file", e);
      } finally {
         try {
            // Errors while closing are swallowed here and never set failed, so a close error alone
            // does not block sharing.
            FileOutputStream stream = (FileOutputStream) this.pagerRef;
            if (stream != null) {
               stream.close();
            }
         } catch (Exception e) {
            // failures while closing are ignored
         }
      }
   }

   /**
    * Writes the header row from columns, then one sheet row per entry of rows, then a totals row
    * for timesheets. Only after all of that does it open the target and write. Column 0 of both
    * the columns and the rows is never written. Other columns shift left one place, or for
    * quicktable are packed left in the order they are kept. An exception resets D_2.exportPickerOpen, is logged
    * and reported, and in that case no workbook is written.
    */
   private void exportSheet() {
      // The sheet type picks the layout: quicktable packs the kept columns, marksheet adds detail
      // text to headers, timesheet gets a totals row, and any other type uses the plain shifted
      // layout.
      String sheetType = (String) this.source;
      try {
         List rows;
         // The rows are copied so the loop below walks a fixed snapshot of the list. Quicktable
         // reads displayRows, and every other type reads settings.rows.
         if (sheetType.equalsIgnoreCase("sheet_quicktable")) {
            rows = new ArrayList<>(this.exporter.settings.displayRows);
         } else {
            rows = new ArrayList<>(this.exporter.settings.rows);
         }
         Workbook workbook = new XSSFWorkbook();
         CreationHelper helper = workbook.getCreationHelper();
         CellStyle headerCellStyle = workbook.createCellStyle();
         CellStyle dataCellStyle = workbook.createCellStyle();
         // The sheet name is the file name from pagerRef plus "_Sheet1".
         Sheet sheet = workbook.createSheet(new StringBuilder().append((String) this.pagerRef).append("_Sheet1").toString());
         Font headerFont = workbook.createFont();
         headerFont.setFontHeightInPoints((short) 12);
         headerFont.setColor(IndexedColors.WHITE.getIndex());
         // Header cells get a white 12 point font on a solid teal fill, centred. Data cells other
         // than images only get centred alignment.
         headerCellStyle.setFillForegroundColor(IndexedColors.TEAL.getIndex());
         headerCellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
         headerCellStyle.setAlignment(HorizontalAlignment.CENTER);
         headerCellStyle.setFont(headerFont);
         dataCellStyle.setAlignment(HorizontalAlignment.CENTER);
         List columns = (List) this.data;
         // Row 0 is the header, and sheet row r (1 to rows.size()) holds rows.get(r - 1). With 4
         // rows the loop writes sheet rows 0 to 4 and takes the exit branch when rowIndex reaches
         // 5.
         int rowIndex = 0;

         while (true) {
            int rowCount = rows.size();
            // The exit branch runs once, after the last data row, and is the only path in this
            // method that writes the file.
            if (rowIndex > rowCount) {
               if (sheetType.equalsIgnoreCase("sheet_timesheet")) {
                  Font totalFont = workbook.createFont();
                  totalFont.setFontHeightInPoints((short) 11);
                  totalFont.setColor(IndexedColors.WHITE.getIndex());
                  CellStyle totalStyle = workbook.createCellStyle();
                  totalStyle.setFillForegroundColor(IndexedColors.BLACK.getIndex());
                  totalStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                  totalStyle.setAlignment(HorizontalAlignment.CENTER);
                  totalStyle.setFont(totalFont);
                  // The totals row goes at rows.size() + 1, directly below the last data row: row
                  // 5 for four rows.
                  Row totalRow = sheet.createRow(rows.size() + 1);
                  double total = 0.0;
                  // Sums column 4 of settings.rows itself, not the copied list, parsing each value
                  // as a double. A value that is not a number throws NumberFormatException, the
                  // catch runs and no file is written.
                  for (int i = 0; i < this.exporter.settings.rows.size(); i++) {
                     total += Double.parseDouble(((SheetCell) ((SheetRow) this.exporter.settings.rows.get(i)).cells.get(4)).value);
                  }
                  // Only column 4 gets a total, written one place to the left as in the data rows,
                  // so in sheet column 3. The total is stored as text: values 7.5 and 2 give
                  // "9.5", and a single 8 gives "8.0". With four or fewer columns no total cell is
                  // made.
                  for (int i = 0; i < columns.size(); i++) {
                     if (i == 4) {
                        Cell cell = totalRow.createCell(i - 1);
                        cell.setCellValue("" + total);
                        cell.setCellStyle(totalStyle);
                     }
                  }
               }
               // AutoCloseOutputStream also closes the descriptor when the stream closes, and
               // try-with-resources closes it even if write throws.
               ParcelFileDescriptor pfd = this.exporter.context.getContentResolver().openFileDescriptor((Uri) this.target, "w");
               try (FileOutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pfd)) {
                  workbook.write(out);
               }
               Log.e("FileUtils", (new StringBuilder()).append("Writing file").append((Object) null).toString());
               return;
            }

            Row row = sheet.createRow(rowIndex);
            Cell cell;
            String value;
            // Header row. Column 0 of the column list is skipped, so outside quicktable column c
            // lands in sheet column c - 1.
            if (rowIndex == 0) {
               int outputColumn = 0;
               for (int column = 1; column < columns.size(); column++) {
                  if (sheetType.equalsIgnoreCase("sheet_quicktable")) {
                     // A quicktable column is kept only when ExportManager.hasTextAtIndex reports
                     // text for it in the rows. Kept indexes go into exporter.items, which the
                     // data rows consult. With columns 0 to 4 and text only in 2 and 4, items
                     // holds 2 and 4 and their headers go in sheet columns 0 and 1.
                     if (ExportManager.hasTextAtIndex(column, rows)) {
                        this.exporter.items.add(column);
                        cell = row.createCell(outputColumn);
                        cell.setCellValue(((ColumnInfo) columns.get(column)).name);
                        cell.setCellStyle(headerCellStyle);
                        ++outputColumn;
                     }
                  } else {
                     cell = row.createCell(column - 1);
                     // Marksheet headers append the column's data in parentheses when it is
                     // non-empty: name "Math" with data "100" gives "Math(100)".
                     if (sheetType.equalsIgnoreCase("sheet_marksheet")) {
                        String detail = ((ColumnInfo) columns.get(column)).data;
                        if (detail.equalsIgnoreCase("")) {
                           cell.setCellValue(((ColumnInfo) columns.get(column)).name);
                        } else {
                           value = (new StringBuilder()).append(((ColumnInfo) columns.get(column)).name).append("(").append(detail).append(")").toString();
                           cell.setCellValue(value);
                        }
                     } else {
                        value = ((ColumnInfo) columns.get(column)).name;
                        cell.setCellValue(value);
                     }

                     cell.setCellStyle(headerCellStyle);
                  }
               }
            } else {
               // Data rows read rows.get(rowIndex - 1), so sheet row 1 holds the first list row.
               List cells = ((SheetRow) rows.get(rowIndex - 1)).cells;
               int outputColumn = 0;

               for (int column = 0; column < cells.size(); column++) {
                  if (sheetType.equalsIgnoreCase("sheet_quicktable")) {
                     // outputColumn advances only when a cell is written, and items is filled in
                     // the same ascending order. Each value therefore lands under the header
                     // written for its index; in the earlier example, columns 2 and 4 of each row
                     // go to sheet columns 0 and 1.
                     if (column != 0 && this.exporter.items.contains(column)) {
                        cell = row.createCell(outputColumn);
                        // CheckBox cells are written as one character when the value equals "True"
                        // ignoring case, and as a different character for anything else.
                        if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("CheckBox")) {
                           cell.setCellStyle(dataCellStyle);
                           if (((SheetCell) cells.get(column)).value.equalsIgnoreCase("True")) {
                              cell.setCellValue("\u2611");
                           } else {
                              cell.setCellValue("\u2610");
                           }
                        } else if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("Image")) {
                           // Image cells get no value. When bytes are present they are added as a
                           // PNG picture anchored to exactly this cell, one column wide and one
                           // row high. An image cell without bytes stays empty.
                           if (((SheetCell) cells.get(column)).data != null) {
                              Drawing<?> drawing = sheet.createDrawingPatriarch();
                              int pictureIndex = workbook.addPicture(((SheetCell) cells.get(column)).data, Workbook.PICTURE_TYPE_PNG);
                              int col = cell.getColumnIndex();
                              int row2 = cell.getRowIndex();
                              ClientAnchor anchor = helper.createClientAnchor();
                              anchor.setCol1(col);
                              anchor.setRow1(row2);
                              anchor.setCol2(col + 1);
                              anchor.setRow2(row2 + 1);
                              drawing.createPicture(anchor, pictureIndex);
                           }
                        } else {
                           cell.setCellStyle(dataCellStyle);
                           // Date, Time and AutoTimeStamp values are passed with the context to
                           // D_2.L, D_2.M and D_2.N respectively; any other type is written as its
                           // stored string.
                           if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("Date")) {
                              cell.setCellValue(D_2.L(this.exporter.context, ((SheetCell) cells.get(column)).value));
                           } else if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("Time")) {
                              cell.setCellValue(D_2.M(this.exporter.context, ((SheetCell) cells.get(column)).value));
                           } else if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("AutoTimeStamp")) {
                              cell.setCellValue(D_2.N(this.exporter.context, ((SheetCell) cells.get(column)).value));
                           } else {
                              cell.setCellValue(((SheetCell) cells.get(column)).value);
                           }
                        }

                        ++outputColumn;
                     }
                  } else if (column != 0) {
                     cell = row.createCell(column - 1);
                     if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("CheckBox")) {
                        cell.setCellStyle(dataCellStyle);
                        if (((SheetCell) cells.get(column)).value.equalsIgnoreCase("True")) {
                           cell.setCellValue("\u2611");
                        } else {
                           cell.setCellValue("\u2610");
                        }
                     } else if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("Image")) {
                        if (((SheetCell) cells.get(column)).data != null) {
                           Drawing<?> drawing = sheet.createDrawingPatriarch();
                           int pictureIndex = workbook.addPicture(((SheetCell) cells.get(column)).data, Workbook.PICTURE_TYPE_PNG);
                           int col = cell.getColumnIndex();
                           int row2 = cell.getRowIndex();
                           ClientAnchor anchor = helper.createClientAnchor();
                           anchor.setCol1(col);
                           anchor.setRow1(row2);
                           anchor.setCol2(col + 1);
                           anchor.setRow2(row2 + 1);
                           drawing.createPicture(anchor, pictureIndex);
                        }
                     } else {
                        cell.setCellStyle(dataCellStyle);
                        if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("Date")) {
                           cell.setCellValue(D_2.L(this.exporter.context, ((SheetCell) cells.get(column)).value));
                        } else if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("Time")) {
                           cell.setCellValue(D_2.M(this.exporter.context, ((SheetCell) cells.get(column)).value));
                        } else if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("AutoTimeStamp")) {
                           cell.setCellValue(D_2.N(this.exporter.context, ((SheetCell) cells.get(column)).value));
                        } else {
                           cell.setCellValue(((SheetCell) cells.get(column)).value);
                        }
                     }

                     ++outputColumn;
                  }
               }
            }

            ++rowIndex;
         }
      } catch (Exception e) {
         // Setting failed stops onPostExecute from sharing. D_2.exportPickerOpen is reset here,
         // and onPostExecute resets it again in mode 1.
         this.failed = true;
         D_2.exportPickerOpen = false;
         Log.e("FileUtils", "Failed to save file", e);
         // The exception is logged and also sent to Crashlytics, both as a recorded exception and
         // as a log line with its message.
         FirebaseCrashlytics.getInstance().recordException(e);
         FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
      }
   }

   /**
    * Modes 0 and 1 write a workbook through runExport and return null. Mode 2 builds the page
    * views and starts the PDF build, also returning null.
    */
   @Override
   public final Object doInBackground(Object[] args) {
      // The kept quicktable columns of an earlier export must not carry over to this one.
      this.exporter.items.clear();
      switch (this.mode) {
         case 0:
            this.runExport();
            return null;
         case 1:
            this.runExport();
            return null;
         default: {
            // selectedItems is rebuilt below for quicktable, and its size becomes the column
            // count.
            this.exporter.selectedItems.clear();
            new ArrayList<>();
            SheetInfo sheetInfo = (SheetInfo) this.data;
            List rows;
            // Unlike exportSheet, timesheet also reads displayRows here.
            if (!sheetInfo.type.equalsIgnoreCase("sheet_quicktable") && !sheetInfo.type.equalsIgnoreCase("sheet_timesheet")) {
               rows = this.exporter.settings.rows;
            } else {
               rows = this.exporter.settings.displayRows;
            }
            // Page geometry comes from the source view's measured width W. The page height is W /
            // 2 * 3 with the integer division done first, the numbering column takes 55, and the
            // rest is split evenly. With W = 1080 the page is 1620 high and 1025 is left for data
            // columns.
            int measuredWidth = ((View) this.source).getMeasuredWidth();
            // exportLimit and adFrequency keep the page width and height for the page wrappers
            // built further down.
            this.exporter.exportLimit = measuredWidth;
            int layoutHeight = measuredWidth / 2 * 3;
            this.exporter.adFrequency = layoutHeight;
            int availableWidth = measuredWidth - 55;
            int columnCount;
            // Quicktable counts every index from 0 that hasTextAtIndex reports text for. Other
            // types count every column except column 0.
            if (sheetInfo.type.equalsIgnoreCase("sheet_quicktable")) {
               for (int i = 0; i < sheetInfo.columns.size(); i++) {
                  if (ExportManager.hasTextAtIndex(i, rows)) {
                     this.exporter.selectedItems.add(i);
                  }
               }
               columnCount = this.exporter.selectedItems.size();
            } else {
               columnCount = sheetInfo.columns.size() - 1;
            }
            // Integer division: 1025 over 5 columns gives 205 per cell. A column count of 0 throws
            // ArithmeticException.
            int cellWidth = availableWidth / columnCount;
            // Row height is a twelfth of the width, 90 for W = 1080, so 1620 / 90 = 18 rows fit a
            // page.
            int cellHeight = measuredWidth / 12;
            int rowsPerPage = layoutHeight / cellHeight;
            // The page count estimate includes the header as a row: 40 rows give 41 / 18 = 2.28,
            // rounded up to 3 pages.
            float pageCount = (float) (rows.size() + 1) / rowsPerPage;
            // When all rows fit on one page, the window shrinks to the row count and the estimate
            // divides by rows + 1, giving exactly 1.0: for 10 rows, 11 / 11. With no rows this
            // yields one page with no header and no rows.
            if (rowsPerPage > rows.size()) {
               rowsPerPage = rows.size();
               pageCount = (float) (rows.size() + 1) / (rowsPerPage + 1);
            }
            int pageCountInt = (int) Math.ceil(pageCount);
            // pageEnd is the exclusive end of the current page's row window. page counts pages
            // built, rowIndex is the next row to draw, and nextStart is where the following page
            // begins.
            int pageEnd = rowsPerPage;
            int page = 0;
            int rowIndex = 0;
            int nextStart = 0;
            ArrayList pages;

            while (true) {
               pages = (ArrayList) this.pagerRef;
               // The loop stops only once the estimated page count is reached and every row is
               // placed. Tracing 40 rows at 18 per page with no early breaks, the pages cover rows
               // 0 to 17, 18 to 35 and 36 to 39.
               if (page >= pageCountInt && rowIndex >= rows.size()) {
                  break;
               }

               int textSize;
               // Text shrinks as the column count grows: more than 10 columns gives 7, 6 to 10
               // gives 8, and up to 5 gives 9. Header text is one size larger.
               if (sheetInfo.columns.size() > 10) {
                  textSize = 7;
               } else if (sheetInfo.columns.size() > 5) {
                  textSize = 8;
               } else {
                  textSize = 9;
               }

               // Builds the inner layout for one page: vertical, page-sized and horizontally
               // centred. counter is reset to 0 and then collects the measured heights of the rows
               // added to this page.
               LinearLayout layout = new LinearLayout(this.exporter.context);
               layout.setOrientation(1);
               layout.setLayoutParams(new LinearLayout.LayoutParams(measuredWidth, layoutHeight));
               layout.setGravity(1);
               this.exporter.counter = 0;

               while (rowIndex < pageEnd) {
                  Log.e("Row Count", "" + rowIndex);
                  // The header row is added only when row 0 is drawn, so it appears only on the
                  // page that starts at row 0.
                  if (rowIndex == 0) {
                     TableRow headerRow = new TableRow(this.exporter.context);
                     headerRow.setLayoutParams(new TableRow.LayoutParams(-1, -2));
                     headerRow.setMinimumHeight(cellHeight);
                     // Gravity 17 centres both ways, and -1 and -2 in the layout params are match
                     // parent and wrap content.
                     headerRow.setGravity(17);

                     for (int column = 0; column < sheetInfo.columns.size(); column++) {
                        TextView textView = new TextView(this.exporter.context);
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setPadding(6, 10, 6, 10);
                        // Column 0 becomes a fixed "Sr No." cell 55 wide, matching the 55 taken
                        // off availableWidth. Every other column gets cellWidth and the column
                        // name passed through D_2.q.
                        if (column == 0) {
                           textView.setLayoutParams(new TableRow.LayoutParams(55, -1));
                           textView.setTextSize(textSize + 1);
                           textView.setText("Sr No.");
                        } else {
                           textView.setLayoutParams(new TableRow.LayoutParams(cellWidth, -1));
                           textView.setText(D_2.q(((ColumnInfo) sheetInfo.columns.get(column)).name));
                           textView.setTextSize(textSize + 1);
                        }

                        textView.setGravity(17);
                        textView.setTextColor(this.exporter.context.getResources().getColor(2131100721));
                        textView.setBackgroundResource(2131230862);
                        // Column filters: incomeexpense drops column 5, and quicktable drops any
                        // non-zero column without text while recording each kept one in
                        // exporter.items. The data rows below apply the same filters, so each cell
                        // stays under its header.
                        if (sheetInfo.type.equalsIgnoreCase("sheet_incomeexpense")) {
                           if (column == 5) {
                              continue;
                           }
                        } else if (sheetInfo.type.equalsIgnoreCase("sheet_quicktable") && column != 0) {
                           if (!ExportManager.hasTextAtIndex(column, rows)) {
                              continue;
                           }

                           this.exporter.items.add(column);
                        }

                        headerRow.addView(textView);
                     }

                     layout.addView(headerRow);
                     // measure(0, 0) measures the row without constraints, so getMeasuredHeight
                     // gives its natural height, which is added to counter.
                     headerRow.measure(0, 0);
                     this.exporter.counter = headerRow.getMeasuredHeight() + this.exporter.counter;
                  }

                  // Each row becomes one TableRow, with the same column widths as the header.
                  SheetRow row = (SheetRow) rows.get(rowIndex);
                  List cells = row.cells;
                  TableRow tablerow = new TableRow(this.exporter.context);
                  tablerow.setLayoutParams(new TableRow.LayoutParams(-1, -2));
                  tablerow.setMinimumHeight(cellHeight);
                  tablerow.setGravity(17);

                  for (int column = 0; column < cells.size(); column++) {
                     Log.e("Col Count", "" + column);
                     ImageView imageView;
                     TextView textView;
                     // Column 0 shows the row's id. On the last row of a quicktable or timesheet
                     // it shows a fixed symbol in place of the id.
                     if (column == 0) {
                        textView = new TextView(this.exporter.context);
                        textView.setPadding(6, 10, 6, 10);
                        textView.setLayoutParams(new TableRow.LayoutParams(55, -1));
                        textView.setText("" + row.id);
                        textView.setGravity(17);
                        textView.setTextSize(textSize);
                        textView.setTextColor(this.exporter.context.getResources().getColor(2131100689));
                        textView.setBackgroundResource(2131230861);
                        if (rowIndex == rows.size() - 1) {
                           textView.setText(!sheetInfo.type.equalsIgnoreCase("sheet_quicktable") && !sheetInfo.type.equalsIgnoreCase("sheet_timesheet") ? "" + row.id : "\u03a3");
                        }
                        imageView = null;
                     } else if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("Image")) {
                        TableRow.LayoutParams params = new TableRow.LayoutParams(cellWidth, cellHeight);
                        imageView = new ImageView(this.exporter.context);
                        imageView.setPadding(5, 5, 5, 5);
                        imageView.setLayoutParams(params);
                        byte[] image = ((SheetCell) cells.get(column)).data;
                        if (image != null) {
                           imageView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                        } else {
                           imageView.setImageDrawable(null);
                        }

                        imageView.setBackgroundResource(2131230861);
                        textView = null;
                     } else if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("CheckBox")) {
                        TableRow.LayoutParams params = new TableRow.LayoutParams(cellWidth, -1);
                        textView = new TextView(this.exporter.context);
                        textView.setLayoutParams(params);
                        textView.setGravity(17);
                        textView.setTextSize(textSize);
                        textView.setTextColor(this.exporter.context.getResources().getColor(2131100689));
                        textView.setBackgroundResource(2131230861);
                        textView.setText(((SheetCell) cells.get(column)).value.equalsIgnoreCase("True") ? "\u2611" : "\u2610");
                        imageView = null;
                     } else {
                        // Every other type shows its value passed through D_2.q.
                        TableRow.LayoutParams params = new TableRow.LayoutParams(cellWidth, -1);
                        textView = new TextView(this.exporter.context);
                        textView.setLayoutParams(params);
                        textView.setText(D_2.q(((SheetCell) cells.get(column)).value));
                        textView.setGravity(17);
                        textView.setTextSize(textSize);
                        textView.setTextColor(this.exporter.context.getResources().getColor(2131100689));
                        textView.setBackgroundResource(2131230861);
                        imageView = null;
                     }

                     // Exactly one of imageView and textView was set above. The same column
                     // filters as the header decide whether it is added to the row.
                     if (sheetInfo.type.equalsIgnoreCase("sheet_incomeexpense")) {
                        if (column != 5) {
                           if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("Image")) {
                              tablerow.addView(imageView);
                           } else {
                              tablerow.addView(textView);
                           }
                        }
                     } else if (sheetInfo.type.equalsIgnoreCase("sheet_quicktable")) {
                        if (column == 0 || this.exporter.items.contains(column)) {
                           if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("Image")) {
                              tablerow.addView(imageView);
                           } else {
                              tablerow.addView(textView);
                           }
                        }
                     } else if (((SheetCell) cells.get(column)).type.equalsIgnoreCase("Image")) {
                        tablerow.addView(imageView);
                     } else {
                        tablerow.addView(textView);
                     }
                  }

                  layout.addView(tablerow);
                  tablerow.measure(0, 0);
                  this.exporter.counter = tablerow.getMeasuredHeight() + this.exporter.counter;
                  // With page height 1620 and cell height 90, once the rows on a page total 1530
                  // or more, 90 or less is left and the page ends early.
                  int remainingHeight = layoutHeight - this.exporter.counter;
                  rowIndex++;
                  // start a new page once the remaining space can't hold another row
                  if (remainingHeight <= cellHeight) {
                     nextStart = rowIndex;
                     break;
                  }
                  // Reached only when the row fits. If the window runs out without an early break,
                  // nextStart equals pageEnd and the next page begins there.
                  nextStart = pageEnd;
               }

               // Each page is wrapped in a white, page-sized layout with 50 padding on every side.
               // The wrapper, not the inner layout, is what goes into the list from pagerRef.
               LinearLayout pageLayout = new LinearLayout(this.exporter.context);
               pageLayout.setOrientation(1);
               pageLayout.setLayoutParams(new LinearLayout.LayoutParams(this.exporter.exportLimit, this.exporter.adFrequency));
               pageLayout.setBackgroundColor(-1);
               pageLayout.setPadding(50, 50, 50, 50);
               pageLayout.addView(layout);
               pages.add(pageLayout);
               // The next page's window is rowsPerPage rows from where this page stopped, capped
               // at the row count. The outer loop runs at least pageCountInt times and until every
               // row is placed.
               pageEnd = nextStart + rowsPerPage;
               if (pageEnd >= rows.size()) {
                  pageEnd = rows.size();
               }
               // rowIndex restarts at nextStart, so a page that ended early neither skips nor
               // repeats rows.
               rowIndex = nextStart;
               page++;
            }

            this.exporter.analytics.logEvent("ExportPdf", "ExportPdf");
            // Output goes to an Excelled folder under the public Documents directory. The file
            // name is the trimmed sheet name, an underscore and the current time in ddMMMyy HHmmss
            // form, all passed through D_2.k.
            File docsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            File exportFolder = new File(docsFolder.getAbsolutePath() + "/Excelled");
            String currentDateandTime = (new SimpleDateFormat("ddMMMyy HHmmss")).format(Calendar.getInstance().getTime());
            String filename = D_2.k(sheetInfo.name.trim() + "_" + currentDateandTime);
            PdfGenerator.Builder builder = PdfGenerator.getBuilder();
            // The builder needs the exporter context as an AppCompatActivity; the cast throws if
            // it is not one.
            builder.setContext((AppCompatActivity) this.exporter.context);
            // Each page view becomes one page of the PDF, in order.
            builder.fromView((View[]) pages.toArray(new View[0]));
            builder.setFileName(filename);
            builder.setFolderNameOrPath(exportFolder.getAbsolutePath());
            builder.build(new PdfAdCallback());
            return null;
         }
      }
   }

   /**
    * Both export methods catch their own exceptions, so this also runs after a failed write. The
    * export count still goes up, but the share and ad steps are skipped when the export failed.
    */
   @Override
   public final void onPostExecute(Object result) {
      switch (this.mode) {
         case 0: {
            super.onPostExecute(result);
            // Mode 0 closes the dialog first and counts the export even when the write failed.
            this.exporter.tracker.dismissDialog();
            this.exporter.analytics.logEvent("ExportInvoiceExcel", "ExportInvoiceExcel");
            Prefs prefs = this.exporter.prefs;
            // Prefs.putInt takes the value first and the key second, so a stored count of 4
            // becomes 5.
            prefs.putInt(prefs.getInt("export_count") + 1, "export_count");
            // When D_2.saveToDevice is set, the callback runs in place of sharing and the ad.
            if (D_2.saveToDevice) {
               this.exporter.callback.onComplete();
            } else if (!this.failed) {
               this.exporter.shareFile((Uri) this.target);
               if (!prefs.getBoolean("isExcelledProActive")) {
                  ExportManager.showAdAndCountExport(this.exporter);
               }
            }
            return;
         }
         case 1: {
            super.onPostExecute(result);
            this.exporter.analytics.logEvent("ExportExcel", "ExportExcel");
            Prefs prefs = this.exporter.prefs;
            prefs.putInt(prefs.getInt("export_count") + 1, "export_count");
            this.exporter.tracker.dismissDialog();
            // Mode 1 also resets D_2.exportPickerOpen, which the catch in exportSheet may already
            // have done.
            D_2.exportPickerOpen = false;
            if (D_2.saveToDevice) {
               this.exporter.callback.onComplete();
            } else if (!this.failed) {
               Uri uri = (Uri) this.target;
               // Mode 1 skips sharing when the Uri is null, a case mode 0 does not check.
               if (uri != null) {
                  this.exporter.shareFile(uri);
                  if (!prefs.getBoolean("isExcelledProActive")) {
                     ExportManager.showAdAndCountExport(this.exporter);
                  }
               }
            }
            return;
         }
         default:
            super.onPostExecute(result);
            // Mode 2 only resets D_2.exportPickerOpen; it leaves the dialog and the export count
            // alone.
            D_2.exportPickerOpen = false;
      }
   }
}
