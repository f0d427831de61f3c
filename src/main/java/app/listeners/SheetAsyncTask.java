/*
 * Runs one of three background jobs for the custom details screen, chosen by mode. Mode 0 builds
 * the header and the page's rows of cell views off the main thread and hands each finished row to
 * the UI thread. It then hides the progress layout. Mode 1 reads the first sheet of a picked
 * spreadsheet file with Apache POI into importedRows, keeping only the selected columns. If rows
 * came back, its onPostExecute starts a new task in mode 2. That task inserts each imported row
 * into the database, reports progress per row and reloads the rows when done.
 */
package app.listeners;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.activities.CustomDetailsActivity;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFShape;

import app.excel.ExcelImporter;
import app.excel.SheetDatabase;
import app.model.ColumnInfo;
import app.model.SheetCell;
import app.model.SheetData;
import app.model.SheetInfo;
import app.model.SheetRow;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class SheetAsyncTask extends AsyncTask
{
    /**
     * 0 renders a page, 1 imports a file, and any other value inserts the imported rows;
     * onProgressUpdate shows counts only for 2, so the insert job is started with 2.
     */
    public final int mode;
    public final CustomDetailsActivity activity;

    public SheetAsyncTask(CustomDetailsActivity customDetailsActivity, int i)
    {
        this.mode = i;
        this.activity = customDetailsActivity;
    }

    @Override
    public final Object doInBackground(Object[] objects)
    {
        CustomDetailsActivity activity = this.activity;
        switch(mode)
        {
            case 0:
            {
                // The pass runs from one before currentPage through pageSize, inclusive; the first
                // pass is the header. With currentPage 1 and pageSize 20, s runs 0 to 20: s == 0
                // builds the header and s = 1..20 show rows[0]..rows[19]. pageSize must not exceed
                // the row count, or get(s - 1) throws.
                int firstRow = activity.currentPage;
                int lastRow = activity.pageSize;
                int headerRow = firstRow - 1;
                int endRow = lastRow + 1;

                for (int s = headerRow; s < endRow; ++s)
                {
                    if (s == headerRow)
                    {
                        // header row with the column names
                        LinearLayout linearLayout_cr = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false).findViewById(2131362439);

                        // Column 0 gets a blank header cell from its own layout, above the
                        // row-number cells; each other column shows its name.
                        for (int i = 0; i < activity.spreadsheet.columns.size(); i++)
                        {
                            View view;

                            if (i == 0)
                            {
                                view = activity.getLayoutInflater().inflate(2131558699, linearLayout_cr, false);

                                ((TextView) view.findViewById(2131362997)).setText("");
                            }
                            else
                            {
                                view = activity.getLayoutInflater().inflate(2131558697, linearLayout_cr, false);

                                ((TextView) view.findViewById(2131362997)).setText(((ColumnInfo) activity.spreadsheet.columns.get(i)).name);
                            }

                            linearLayout_cr.addView(view);
                        }

                        // Views are built on the background thread but attached only through
                        // runOnUiThread; the header row is handed over with mode 0, and data rows
                        // with mode 1.
                        activity.runOnUiThread(new DetailsAddViewTask(activity, linearLayout_cr, 0));
                    }
                    else
                    {
                        // data rows
                        LinearLayout linearLayout_cr = (LinearLayout) activity.getLayoutInflater().inflate(2131558542, null, false).findViewById(2131362439);

                        SheetData sheetData = activity.sheetState;

                        // With no rows loaded, each data pass adds nothing, so only the header
                        // appears.
                        if (sheetData.rows.size() > 0)
                        {
                            SheetRow sheetRow = (SheetRow) sheetData.rows.get(s - 1);

                            List cellColumnList = ((SheetRow) sheetData.rows.get(s - 1)).cells;

                            for (int ar = 0; ar < cellColumnList.size(); ++ar)
                            {
                                LayoutInflater layoutInflater = activity.getLayoutInflater();
                                if (ar == 0)
                                {
                                    // The first cell of each row shows the 1-based row number s
                                    // instead of its stored value.
                                    View cellView = layoutInflater.inflate(2131558705, linearLayout_cr, false);

                                    ((TextView) cellView.findViewById(2131362998)).setText("" + s);

                                    // Each cell is also added to its row on the UI thread; because
                                    // these posts are queued in order, all of a row's cell
                                    // additions run before the row itself is handed over.
                                    activity.runOnUiThread(new AddViewRunnable2(linearLayout_cr, cellView, 14));
                                }
                                else
                                {
                                    View cellView = layoutInflater.inflate(2131558691, linearLayout_cr, false);

                                    TextView tv_columnTitle = (TextView) cellView.findViewById(2131362997);
                                    ImageView img_cell = (ImageView) cellView.findViewById(2131362332);

                                    if (((SheetCell) cellColumnList.get(ar)).type.equalsIgnoreCase("Image"))
                                    {
                                        byte[] byteArray = ((SheetCell) cellColumnList.get(ar)).data;

                                        // An image cell with null data keeps the layout's default
                                        // visibility and, unlike text cells, gets no click or
                                        // long-click handler.
                                        if (byteArray != null)
                                        {
                                            img_cell.setImageBitmap(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));

                                            tv_columnTitle.setVisibility(View.GONE);
                                            img_cell.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    else
                                    {
                                        String val;

                                        // Date, Time and AutoTimeStamp values are formatted by
                                        // helper calls before display; any other type shows its
                                        // stored value unchanged.
                                        if (((SheetCell) cellColumnList.get(ar)).type.equalsIgnoreCase("Date"))
                                        {
                                            val = app.util.D_2.L(activity, ((SheetCell) cellColumnList.get(ar)).value);
                                        }
                                        else if (((SheetCell) cellColumnList.get(ar)).type.equalsIgnoreCase("Time"))
                                        {
                                            val = app.util.D_2.M(activity, ((SheetCell) cellColumnList.get(ar)).value);
                                        }
                                        else if (((SheetCell) cellColumnList.get(ar)).type.equalsIgnoreCase("AutoTimeStamp"))
                                        {
                                            val = app.util.D_2.N(activity, ((SheetCell) cellColumnList.get(ar)).value);
                                        }
                                        else
                                        {
                                            val = ((SheetCell) cellColumnList.get(ar)).value;
                                        }

                                        tv_columnTitle.setText(val);

                                        tv_columnTitle.setVisibility(View.VISIBLE);
                                        img_cell.setVisibility(View.GONE);

                                        // The click handler receives the row's 0-based index s - 1
                                        // and the cell's column position ar, which it uses to find
                                        // the row and the cell.
                                        tv_columnTitle.setOnClickListener(new PopupMenuOpener(activity, sheetRow, s - 1, tv_columnTitle, cellColumnList, ar));
                                        tv_columnTitle.setOnLongClickListener(new CellLongClickListener(activity, tv_columnTitle, cellColumnList, ar, 2));
                                    }

                                    activity.runOnUiThread(new AddViewRunnable2(linearLayout_cr, cellView, 15));
                                }
                            }

                            activity.runOnUiThread(new DetailsAddViewTask(activity, linearLayout_cr, 1));
                        }
                    }
                }

                break;
            }
            case 1:
            {
                // The file Uri arrives as the first argument to execute.
                Uri[] uris = {(Uri) objects[0]};

                activity.analyticsLogger.logEvent("ImportData", "ImportData");

                Uri uri = uris[0];

                List list = activity.sheetState.selectedColumns;

                SheetInfo sheetInfo = activity.spreadsheet;

                ExcelImporter importer = activity.sheetRepository;

                // Rows are gathered in the importer's shared results list, cleared first so an
                // earlier import does not carry over; importedRows later refers to this same list.
                ArrayList rows = importer.results;
                rows.clear();

                ArrayList columnIndexes = new ArrayList<>();
                // These are declared outside the try so that finally can close whichever were
                // opened, in reverse order of opening.
                ParcelFileDescriptor descriptor = null;
                FileInputStream stream = null;
                Workbook workbook = null;

                try
                {
                    // File column positions, in the same order as the selected columns.
                    for (int i = 0; i < list.size(); i++)
                    {
                        columnIndexes.add(Integer.valueOf(((ColumnInfo) list.get(i)).index));
                    }

                    descriptor = importer.context.getContentResolver().openFileDescriptor(uri, "r");
                    stream = new FileInputStream(descriptor.getFileDescriptor());
                    workbook = WorkbookFactory.create(stream);
                    // Only the first sheet of the workbook is read.
                    Sheet sheet = workbook.getSheetAt(0);
                    DataFormatter formatter = new DataFormatter();
                    Iterator<Row> rowIterator = sheet.rowIterator();

                    // rowCount counts rows as the iterator returns them, so the first row present
                    // in the file is skipped even when it is not row index 0; empty rows are
                    // skipped too.
                    int rowCount = 0;

                    while (rowIterator.hasNext())
                    {
                        Row row = rowIterator.next();

                        // the first row is skipped
                        if (rowCount != 0 && !ExcelImporter.isRowEmpty(row, workbook, sheetInfo.type))
                        {
                            ArrayList cells = new ArrayList<>();

                            // Every imported row starts with a blank cell tied to the first sheet
                            // column, matching the row-number column that the page view puts
                            // first.
                            SheetCell firstCell = new SheetCell();
                            firstCell.columnId = ((ColumnInfo) sheetInfo.columns.get(0)).text;
                            firstCell.value = "";
                            cells.add(firstCell);

                            SheetRow sheetRow = new SheetRow();
                            // The row id is the row's index in the file.
                            sheetRow.id = row.getRowNum();

                            // Cells are taken in the order the columns were ticked, so they
                            // line up with the sheet's columns.
                            for (int k = 0; k < columnIndexes.size(); k++)
                            {
                                // A cell that does not exist in the file is read as a blank one,
                                // so the cells after it keep their positions.
                                Cell cell = row.getCell((Integer) columnIndexes.get(k), Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
                                int columnIndex = (Integer) columnIndexes.get(k);

                                // Cells in unselected columns are dropped.
                                if (cell != null)
                                {
                                    SheetCell sheetCell = new SheetCell();

                                    // The selected column at position i maps to sheet column i +
                                    // 1, because sheet column 0 is the row-number column. With
                                    // file columns 3 and 5 selected, a cell from file column 5
                                    // takes sheet column 2's text and type. If two selected
                                    // columns share an index, the later one wins.
                                    for (int i = 0; i < list.size(); i++)
                                    {
                                        if (((ColumnInfo) list.get(i)).index == columnIndex)
                                        {
                                            ColumnInfo column = (ColumnInfo) sheetInfo.columns.get(i + 1);
                                            sheetCell.columnId = column.text;
                                            sheetCell.type = column.type;
                                        }
                                    }

                                    int rowIndex = cell.getRowIndex();

                                    // An image cell takes the bytes of a picture whose top-left
                                    // anchor row equals this row. If several pictures match, the
                                    // last in shape order wins, and the text value stays empty.
                                    // Every shape is cast to XSSFPicture, so this path needs an
                                    // .xlsx sheet whose shapes are all pictures; anything else
                                    // throws, and the catch then empties the import.
                                    if (sheetCell.type.equalsIgnoreCase("Image"))
                                    {
                                        List<XSSFShape> shapes = ((XSSFDrawing) workbook.getSheetAt(0).createDrawingPatriarch()).getShapes();

                                        for (int i = 0; i < shapes.size(); i++)
                                        {
                                            XSSFPicture picture = (XSSFPicture) shapes.get(i);

                                            if (((XSSFClientAnchor) picture.getAnchor()).getRow1() == rowIndex)
                                            {
                                                sheetCell.data = picture.getPictureData().getData();
                                            }
                                        }

                                        sheetCell.value = "";
                                    }
                                    else
                                    {
                                        // Numeric cells go through NumberToTextConverter, so a
                                        // stored 5.0 reads as "5" whatever the cell's display
                                        // format; other cell types use DataFormatter's formatted
                                        // text.
                                        sheetCell.value = cell.getCellType() == org.apache.poi.ss.usermodel.CellType.NUMERIC
                                                ? NumberToTextConverter.toText(cell.getNumericCellValue())
                                                : formatter.formatCellValue(cell);
                                    }

                                    cells.add(sheetCell);
                                    sheetRow.cells = cells;
                                }
                            }

                            // The text comes from the blank leading cell built above, so every
                            // imported row's text is empty.
                            sheetRow.text = ((SheetCell) cells.get(0)).value;
                            rows.add(sheetRow);
                        }

                        rowCount++;
                    }

                    Log.e("TAG", rows.toString());
                }
                catch (Exception e)
                {
                    // A failure ends the read. Rows gathered before it are discarded, so the
                    // empty-import message is shown instead.
                    rows.clear();
                    Log.e("READEXCEL", String.valueOf(e.getLocalizedMessage()));
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().log(e.getLocalizedMessage());
                }
                finally
                {
                    // Closing runs whether or not the read failed; close errors are ignored, so
                    // one failed close does not skip the others.
                    closeQuietly(workbook);
                    closeQuietly(stream);
                    closeQuietly(descriptor);
                }

                // The result is handed over through this field rather than returned; onPostExecute
                // in mode 1 reads it from there.
                activity.importedRows = rows;

                break;
            }
            default:
            {
                SheetInfo[] sheetInfos = (SheetInfo[]) objects;

                // Each imported row is inserted on its own; a failure is logged and the loop
                // continues, so later rows are still inserted and progress is still published.
                for (int index = 0; index < activity.importedRows.size(); index++)
                {
                    String nameType = (String) activity.spreadsheet.subsheet_tablenames.get(0);

                    SheetInfo sheetInfo = activity.spreadsheet;

                    List list = ((SheetRow) activity.importedRows.get(index)).cells;

                    try
                    {
                        activity.sheetManager.insertRow(nameType, list, sheetInfo, activity.importedRows.size(), activity.spreadsheet.columns, "saveSheetRow");
                    }
                    catch (Exception e)
                    {
                        Log.e("SQLITE", String.valueOf(e.getLocalizedMessage()), e);
                    }

                    // Publishes the 0-based index of the row just handled; onProgressUpdate adds
                    // one for display.
                    publishProgress(new Integer[]{index});
                }

                break;
            }
        }

        return null;
    }

    /**
     * Closes a resource that may be null and swallows IOException only; any other exception still
     * propagates.
     */
    private static void closeQuietly(Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }

        try
        {
            closeable.close();
        }
        catch (IOException ignored)
        {
        }
    }

    @Override
    public final void onPostExecute(Object o)
    {
        CustomDetailsActivity activity = this.activity;
        switch(mode)
        {
            case 0:
                super.onPostExecute(o);

                ((RelativeLayout) activity.binding.progressLayout).setVisibility(View.GONE);
                break;
            case 1:
                super.onPostExecute((Void) o);

                // A non-empty import starts the insert job as a new task in mode 2. An empty
                // result, including one cleared by a failed read, closes the loading dialog and
                // shows a message instead.
                if (activity.importedRows.size() > 0)
                {
                    activity.sheetManager.init(activity, activity);

                    app.util.D_2.importedRowCount = 0;

                    new SheetAsyncTask(activity, 2).execute(new SheetInfo[]{activity.spreadsheet});
                }
                else
                {
                    if (!activity.isFinishing())
                    {
                        activity.adManager.dismissDialog();
                    }

                    activity.showMessageDialog(activity.getResources().getString(2131951737));
                }

                break;
            default:
                super.onPostExecute((Void) o);

                if (!activity.isFinishing())
                {
                    Toast.makeText(activity, activity.getResources().getString(2131952448), Toast.LENGTH_SHORT).show();
                }

                SheetDatabase sheetRepository = activity.sheetManager;

                // After the inserts, the database helper is re-initialised with the activity
                // before it reloads the first subsheet table's rows with the spreadsheet's
                // columns.
                sheetRepository.init(activity, activity);

                sheetRepository.loadRows((String) activity.spreadsheet.subsheet_tablenames.get(0), (ArrayList) activity.spreadsheet.columns);
        }
    }

    @Override
    public final void onPreExecute()
    {
        CustomDetailsActivity activity = this.activity;
        switch(mode)
        {
            case 0:
                super.onPreExecute();

                // Clearing the old header stops a repeated page load from stacking a second header
                // row. The list is hidden, and the progress layout stays visible until
                // onPostExecute in mode 0 hides it.
                if (activity.headerLayout.getChildCount() > 0)
                {
                    activity.headerLayout.removeAllViews();
                }

                ((RecyclerView) activity.binding.rowsRecyclerView).setVisibility(View.GONE);

                ((RelativeLayout) activity.binding.progressLayout).setVisibility(View.VISIBLE);
                break;
            case 1:
                super.onPreExecute();

                // The loading text and dialog are touched only while the activity is not
                // finishing; the text is set before the dialog is shown.
                if (!activity.isFinishing())
                {
                    activity.loadingText.setText(activity.getResources().getString(2131952338));
                    activity.adManager.showDialog();
                }

                break;
            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public void onProgressUpdate(Object[] objects)
    {
        CustomDetailsActivity activity = this.activity;
        switch(mode)
        {
            case 2:
                Integer[] numArr = (Integer[]) objects;

                super.onProgressUpdate(numArr);

                // The count shown is the number of rows saved so far, so the first save shows 1.
                activity.loadingText.setText((numArr[0] + 1) + activity.getResources().getString(2131952363));
                break;
            default:
                super.onProgressUpdate(objects);
                break;
        }
    }
}
