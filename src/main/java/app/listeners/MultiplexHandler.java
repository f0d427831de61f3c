package app.listeners;

import android.util.JsonReader;
import android.util.Log;
import android.view.View;

import com.excel.spreadsheet.activities.CreateSheetActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.FilesListActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.excel.spreadsheet.activities.MapActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import com.excel.spreadsheet.activities.SplashActivity;
import com.excel.spreadsheet.activities.SubscriptionActivity;
import com.excel.spreadsheet.activities.TemplateSettingsActivity;
import com.excel.spreadsheet.activities.TermsAndConditionsActivity;
import com.excel.spreadsheet.activities.VideoPlayerActivity;
import com.excel.spreadsheet.activities.VideosListActivity;
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
*/

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * One handler class serves several callback interfaces. kind picks the branch each method takes,
 * so an instance gives useful results only for the kinds meant for that method.
 */
public final class MultiplexHandler implements OnApplyWindowInsetsListener {
   public final int kind;

   public MultiplexHandler(int kind) {
      this.kind = kind;
   }

   /* Left out: library code, see README (Crashlytics build-id JSON reader)
   @Override
   public Object a(JsonReader reader) throws IOException {
      reader.beginObject();
      String arch = null;
      String libraryName = null;
      String buildId = null;

      while(reader.hasNext()) {
         String name = reader.nextName();
         switch(name) {
         case "libraryName":
            libraryName = reader.nextString();
            if (libraryName == null) {
               throw new NullPointerException("Null libraryName");
            }
            continue;
         case "arch":
            arch = reader.nextString();
            if (arch == null) {
               throw new NullPointerException("Null arch");
            }
            continue;
         case "buildId":
            buildId = reader.nextString();
            if (buildId == null) {
               throw new NullPointerException("Null buildId");
            }
            continue;
         default:
            reader.skipValue();
            continue;
         }
      }

      // endObject must follow the loop so the reader is left just past this object.
      reader.endObject();
      if (arch != null && libraryName != null && buildId != null) {
         return new Z4.F_2(arch, libraryName, buildId);
      } else {
         // The message names every absent key, each with a leading space. With arch and buildId
         // absent the builder holds " arch buildId".
         StringBuilder missing = new StringBuilder();
         if (arch == null) {
            missing.append(" arch");
         }

         if (libraryName == null) {
            missing.append(" libraryName");
         }

         if (buildId == null) {
            missing.append(" buildId");
         }

         throw new IllegalStateException(R0.a_2.m("Missing required properties:", missing));
      }
   }
   */

   /**
    * Does nothing for every kind.
    */
   /* Left out: library code, see README (Firebase deferred handler)
   @Override
   public void b(H5.b_2 handler) {
   }
   */

   /* Left out: library code, see README (kinds 13-27, Firebase component factories and task continuation; only library code makes them)
   @Override
   public Object e(O5.w_2 container) {
      switch(this.kind) {
      case 14:
         Set components = container.B(Q5.a_2.class);
         Q5.c_2 instance = Q5.c_2.Q;
         // Double-checked creation: the second read inside the lock keeps two threads from each
         // creating and publishing their own Q5.c_2.
         if (instance == null) {
            synchronized(Q5.c_2.class) {
               instance = Q5.c_2.Q;
               if (instance == null) {
                  instance = new Q5.c_2(0);
                  Q5.c_2.Q = instance;
               }
            }
         }

         return new Q5.b_2(components, instance);
      case 15:
         return (ScheduledExecutorService)ExecutorsRegistrar.a.get();
      case 16:
         return (ScheduledExecutorService)ExecutorsRegistrar.c.get();
      case 17:
         return (ScheduledExecutorService)ExecutorsRegistrar.b.get();
      case 18:
         Q4.l_2 executor = ExecutorsRegistrar.a;
         return R4.n_2.INSTANCE;
      case 23:
         return FirebaseSessionsRegistrar.f(container);
      case 24:
         return FirebaseSessionsRegistrar.e(container);
      case 25:
         return FirebaseSessionsRegistrar.d(container);
      case 26:
         return FirebaseSessionsRegistrar.c(container);
      case 27:
         return FirebaseSessionsRegistrar.a(container);
      // Any kind not listed above, including those below 14 and 19 to 22, ends here.
      default:
         return FirebaseSessionsRegistrar.b(container);
      }
   }

   @Override
   public D3.j_2 f(Object input) {
      switch(this.kind) {
      case 19:
         S5.d_2 first = (S5.d_2)input;
         return E4.b_2.s(null);
      default:
         S5.f_2 second = (S5.f_2)input;
         return E4.b_2.s(null);
      }
   }
   */

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      switch(this.kind) {
      case 0: {
         int flag = CreateSheetActivity.DEFAULT_FLAG;
         // setPadding replaces all four sides, so padding set in the layout is overwritten.
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 1: {
         int flag = CustomDetailsActivity.defaultIndex;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 2: {
         int flag = ExpenseDetailsActivity.DEFAULT_FLAG;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 3: {
         int flag = 0;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 4: {
         int flag = ImportSheetActivity.DEFAULT_MODE;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 5: {
         int flag = MapActivity.initialFlags;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 6: {
         int flag = SheetDetailsActivity.DEFAULT_FLAG;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 7: {
         int flag = SplashActivity.initialFlags;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 8: {
         int flag = SubscriptionActivity.DEFAULT_MODE;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 9: {
         int flag = TemplateSettingsActivity.NO_SELECTION;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 10: {
         int flag = TermsAndConditionsActivity.NO_TITLE;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      case 11: {
         int flag = VideoPlayerActivity.defaultValue;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      default: {
         int flag = VideosListActivity.defaultValue;
         view.setPadding(insets.getInsets(7).left, insets.getInsets(7).top, insets.getInsets(7).right, insets.getInsets(7).bottom);
         return insets;
      }
      }
   }

   /* Left out: library code, see README (Crashlytics settings failure listener)
   @Override
   public void onFailure(Exception exception) {
      Log.e("FirebaseCrashlytics", "Error fetching settings.", exception);
   }
   */
}
