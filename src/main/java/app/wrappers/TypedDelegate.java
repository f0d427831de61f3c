package app.wrappers;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.ResultReceiver;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/* Left out: library code, see README (imports only the left-out code uses)
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.play_billing.p_2;
*/

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/* Left out: library code, see README (imports only the left-out code uses)
import kotlin.coroutines.Continuation;

import app.accessibility.Listener;
import app.actionbar.MenuPresenterCallback;
import app.actionbar.MenuWrapper;
import app.apiclient.ConnectionFailedListener;
import app.apiclient.FailureCallback;
import app.billing.BillingCallbacks;
import app.billing.BillingEvent;
*/
import app.cache.factory.Factory;
/* Left out: library code, see README (imports only the left-out code uses)
import app.collections.ProductIterator;
import app.collections.ProductList;
*/
/* Left out: library code, see README (imports only the left-out code uses)
import app.components.ComponentPair;
import app.connection.ConnectionOutcome;
import app.context.ContextModule;
import app.context.ContextProvider;
import app.databinding.ActivityMapBinding;
import app.datastore.DataFlow;
import app.display.DismissHandler;
import app.errors.StatusException;
import app.execution.TaskRunner;
import app.fetchers.AssetResolver;
import app.fetchers.AssetResolverImpl;
import app.fiam.InAppMessagingListener;
import app.fiam.Logging;
import app.flow.DataStream;
import app.functions.Transform;
import app.headers.StringListBuilder;
import app.holder.TargetHolder;
import app.inapp.InAppController;
import app.inapp.MessageDismisser;
import app.inject.ConnectionTracker;
import app.inject.Defaults;
import app.inject.DelegateProvider;
import app.inject.Guards;
import app.inject.Producer;
import app.inject.ProviderModule;
import app.inject.SharedState;
import app.loaders.AssetFetcher;
import app.loaders.AssetFetcherImpl;
import app.loaders.AssetKey;
import app.loaders.AssetOpener;
import app.loaders.ResourceSource;
import app.menu.MenuHandler;
import app.menu.MenuModel;
import app.menuhost.MenuItemHolder;
import app.messaging.AdCallback;
import app.messaging.DismissType;
import app.network.NetworkClient;
import app.preconditions.Check;
*/
/* Left out: library code, see README (imports only the left-out code uses)
import app.products.ProductEntry;
*/
/* Left out: library code, see README (imports only the left-out code uses)
import app.provision.ComponentProvider;
import app.relay.FailureRelay;
import app.presenter.Completer;
import app.results.ResultConsumer;
import app.presenter.ResultHolder;
import app.rpc.CallListener;
import app.rpc.CallScope;
import app.rpc.CallStatus;
import app.rpc.ContextualCallListener;
import app.rpc.TransportAttributes;
import app.tasks.CompletionListener;
import app.tasks.TaskImpl;
import app.tasks.TaskResult;
import app.text.TextViewWrapper;
import app.transport.ChannelImpl;
import app.transport.InflatingBuffer;
import app.transport.StreamCall;
import app.transport.TransportListener;
import app.ui.ResourceHolder;
import app.widget.MenuPresenterHolder;
import app.widget.PopupMenuCallback;
import app.work.WorkItem;
import app.workers.SyncWorker;
*/

/**
 * kind changes behaviour only in toString and produce. Every other method casts delegate to the
 * type its interface expects, so a call meant for another delegate type throws ClassCastException.
 */
public final class TypedDelegate {
    public Object delegate;
    public final int kind;

    public TypedDelegate(int i) {
        this.kind = i;
    }

    /* Left out: library code, see README (kinds 14, 25, 19, 1: OkHttp-style headers, resources, TextView, credentials)
    public TypedDelegate(StringListBuilder builder) {
        this.kind = 14;
        // Kind 14 keeps names and values flattened in one array: names at even indices, values at
        // odd ones.
        ArrayList list = builder.namesAndValues;
        this.delegate = (String[]) list.toArray(new String[list.size()]);
    }

    public TypedDelegate(Context context) {
        this.kind = 25;
        this.delegate = new ResourceHolder(context);
    }

    public TypedDelegate(TextView textView) {
        this.kind = 19;
        android.support.v4.media.session.b_2.i(textView, "textView cannot be null");
        this.delegate = new TextViewWrapper(textView);
    }

    public TypedDelegate(TypedDelegate typedDelegate) {
        this.kind = 1;
        Check.checkNotNull(null, "creds1");
        this.delegate = null;
        Check.checkNotNull(typedDelegate, "creds2");
    }
    */

    public TypedDelegate(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    /* Left out: library code, see README (gRPC, WorkManager, In-App Messaging, AppCompat drawer toggle, Play Billing proxy activity, GMS API client, DataStore, DrawerLayout, Glide loaders, AppCompat menus)
    // Skips bytes of the gzip stream while keeping the CRC up to date.
    public static void skipBytes(TypedDelegate reader, int length) {
        InflatingBuffer buffer = (InflatingBuffer) reader.delegate;
        int remainingBytes = buffer.inputEnd - buffer.inputStart;
        CRC32 crc32 = buffer.crc;
        int toSkip;
        if (remainingBytes > 0) {
            int bytesToRead = Math.min(remainingBytes, length);
            crc32.update(buffer.input, buffer.inputStart, bytesToRead);
            buffer.inputStart += bytesToRead;
            toSkip = length - bytesToRead;
        } else {
            toSkip = length;
        }
        if (toSkip > 0) {
            byte[] temporary = new byte[512];
            int chunk;
            for (int index = 0; index < toSkip; index += chunk) {
                chunk = Math.min(toSkip - index, 512);
                buffer.source.readBytes(0, chunk, temporary);
                crc32.update(temporary, 0, chunk);
            }
        }
        // Counts the full length whichever path supplied the bytes.
        buffer.bytesConsumed += length;
    }

    @Override
    public void onInUse(boolean inUse) {
        ChannelImpl channel = (ChannelImpl) delegate;
        channel.inUseAggregator.updateObjectInUse(channel.delayedTransport, inUse);
    }

    @Override
    public void accept(Object obj) {
        WorkItem item = (WorkItem) obj;
        // Fails fast when no target is attached.
        ((TargetHolder) delegate).target.getClass();
    }

    @Override
    public void onDismiss() {
        MessageDismisser dismisser = (MessageDismisser) delegate;
        InAppController controller = dismisser.controller;
        if (controller.currentMessage != null) {
            AdCallback callbacks = controller.callbacks;
            if (callbacks != null) {
                DismissType type = DismissType.AUTO;
                ((DismissHandler) callbacks).onDismissed(type);
            }
        }
        InAppController controller1 = dismisser.controller;
        Logging.debug("Dismissing fiam");
        controller1.removeDisplayed(dismisser.host);
        controller1.currentMessage = null;
        controller1.callbacks = null;
    }

    @Override
    public Context getThemedContext() {
        Activity activity = (Activity) delegate;
        ActionBar actionBar = activity.getActionBar();
        // Falls back to the activity itself when there is no action bar.
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    @Override
    public Object create() {
        ComponentPair pair = (ComponentPair) delegate;
        return new SyncWorker((NetworkClient) pair.network, (ActivityMapBinding) pair.binding);
    }

    @Override
    public void onResult(Object obj) {
        BillingEvent event = (BillingEvent) obj;
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) delegate;
        Intent intent = event.data;
        int responseCode = p_2.b(intent, "ProxyBillingActivityV2").b;
        // Extras are forwarded only when a receiver is set. A null intent sends null extras.
        ResultReceiver receiver = activity.m0;
        if (receiver != null) {
            receiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = event.resultCode;
        // Logs unless the result code is -1 (Activity.RESULT_OK) and the response code is 0. The
        // activity finishes either way.
        if (resultCode != -1 || responseCode != 0) {
            p_2.e("ProxyBillingActivityV2",
                    "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: "
                    + responseCode);
        }
        activity.finish();
    }

    @Override
    public void onReady() {}

    @Override
    public void onConnectionFailed(ConnectionOutcome outcome) {
        ((FailureRelay) delegate).relay(outcome);
    }

    @Override
    public void onConnectionReset(ConnectionOutcome outcome) {
        ConnectionTracker tracker = (ConnectionTracker) delegate;
        // Clears pending under the tracker's lock so threads that take the same lock see the
        // change.
        synchronized (tracker.lock) {
            tracker.pending = false;
            return;
        }
    }

    @Override
    public DataStream getData() {
        return ((DataFlow) delegate).getData();
    }

    @Override
    public Object updateData(Transform transform, Continuation continuation) {
        // The transform is wrapped before forwarding, so the delegate never receives it directly.
        UpdateTransform wrapped = new UpdateTransform(transform, null);
        return ((DataFlow) delegate).updateData(wrapped, continuation);
    }

    @Override
    public boolean perform(View view) {
        DrawerLayout layout = (DrawerLayout) delegate;
        if (DrawerLayout.n(view) && layout.i(view) != 2) {
            layout.c(view, true);
            return true;
        }
        return false;
    }

    @Override
    public boolean isNavigationVisible() {
        ActionBar actionBar = ((Activity) delegate).getActionBar();
        // Bit 4 is ActionBar.DISPLAY_HOME_AS_UP. Returns false without an action bar.
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    @Override
    public Drawable getHomeAsUpIndicator() {
        TypedArray array = getThemedContext()
                .obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator},
                android.R.attr.actionBarStyle, 0);
        Drawable drawable = array.getDrawable(0);
        // The drawable is read before recycling, since the array must not be used after recycle.
        array.recycle();
        return drawable;
    }

    @Override
    public AssetFetcher createResourceLoader(AssetKey assetKey) {
        return new AssetFetcherImpl((AssetManager) delegate, this, 0);
    }

    @Override
    public AssetResolver createAssetLoader(AssetManager assetManager, String str) {
        return new AssetResolverImpl(assetManager, str, 1);
    }

    @Override
    public void setHomeAsUpIndicator(Drawable drawable, int i) {
        ActionBar actionBar = ((Activity) delegate).getActionBar();
        // Does nothing when the activity has no action bar.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public TransportAttributes filterAttributes(TransportAttributes attributes) {
        return attributes;
    }

    @Override
    public void onComplete(TaskResult task) {
        ResultHolder holder = (ResultHolder) delegate;
        // Success is checked first, then cancellation, then a StatusException's own status. Any
        // other failure maps to Status.W.
        if (task.isSuccessful()) {
            holder.setResult(Status.V);
            return;
        }
        if (((TaskImpl) task).canceled) {
            Status status = Status.Z;
            ((Completer) holder).setFailedResult(status);
            return;
        }
        Exception e = task.getFailure();
        if (e instanceof StatusException) {
            Status status = ((StatusException) e).status;
            ((Completer) holder).setFailedResult(status);
            return;
        }
        Status status = Status.W;
        ((Completer) holder).setFailedResult(status);
    }

    @Override
    public void onTerminated() {
        ChannelImpl channel = (ChannelImpl) delegate;
        // Throws unless shutdown was already set. terminating is set before the name resolver
        // shuts down and maybeTerminate runs.
        Check.checkState("Channel must have been shut down", channel.shutdown.get());
        channel.terminating = true;
        channel.shutdownNameResolver(false);
        ChannelImpl.maybeTerminate(channel);
    }

    @Override
    public void setHomeActionContentDescription(int i) {
        ActionBar actionBar = ((Activity) delegate).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        MenuPresenterHolder listener = ((ActionMenuView) delegate).u0;
        boolean handled = false;
        // Returns false when no listener is attached.
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((TypedDelegate) listener).delegate;
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.A0.Q).iterator();
            int consumed;
            // The first holder that reports the item as handled ends the scan. The popup callback
            // is asked only when none did.
            while (true) {
                if (!iterator.hasNext()) {
                    consumed = 0;
                    break;
                }
                if (((MenuItemHolder) iterator.next()).target.onItemSelected()) {
                    consumed = 1;
                    break;
                }
            }
            boolean selected;
            if (consumed != 0) {
                selected = true;
            } else {
                PopupMenuCallback callback = toolbar.C0;
                // Feature id 0 is Window.FEATURE_OPTIONS_PANEL. Without a popup callback the item
                // counts as unhandled.
                selected = callback != null ? ((MenuWrapper) callback).actionBar.windowCallback.onMenuItemSelected(0, item) : false;
            }
            if (selected) {
                handled = true;
            }
            return handled;
        }
        return handled;
    }

    @Override
    public void onShutdown(CallStatus status) {
        Check.checkState("Channel must have been shut down", ((ChannelImpl) delegate).shutdown.get());
    }
    */

    @Override
    public String toString() {
        switch (kind) {
            case 14:
                StringBuilder result = new StringBuilder();
                String[] nameValuePairs = (String[]) delegate;
                // A trailing name without a value is dropped by the halving. For example,
                // ["a","1","b","2"] gives "a: 1\nb: 2\n".
                int pairCount = nameValuePairs.length / 2;
                for (int index = 0; index < pairCount; index++) {
                    int nameIndex = index * 2;
                    result.append(nameIndex >= 0 && nameIndex < nameValuePairs.length ? nameValuePairs[nameIndex] : null);
                    result.append(": ");
                    int valueIndex = nameIndex + 1;
                    result.append(valueIndex >= 0 && valueIndex < nameValuePairs.length ? nameValuePairs[valueIndex] : null);
                    result.append("\n");
                }
                return result.toString();
            default:
                return super.toString();
        }
    }

    /* Left out: library code, see README (gRPC stream and gzip reader, AppCompat menu)
    public void forwardCall(StreamCall call, CallListener listener) {
        // Captures the CallScope current at the time of this call, then hands the wrapped listener
        // to the next delegate.
        ContextualCallListener wrapped = new ContextualCallListener(call, listener, CallScope.current());
        ((TypedDelegate) this.delegate).forwardCall(call, wrapped);
    }

    public int readUnsignedByte() {
        InflatingBuffer buffer = (InflatingBuffer) delegate;
        int end = buffer.inputEnd;
        int start = buffer.inputStart;
        int value;
        if (end - start > 0) {
            // Masking keeps the result in 0 to 255. The CRC and byte count are updated whether the
            // byte came from the buffer or from source.
            value = buffer.input[start] & 0xff;
            start++;
            buffer.inputStart = start;
        } else {
            value = buffer.source.readUnsignedByte();
        }
        buffer.crc.update(value);
        buffer.bytesConsumed++;
        return value;
    }

    @Override
    public void onMenuChanged(MenuModel menu) {
        MenuHandler callback = ((ActionMenuView) delegate).p0;
        if (callback != null) {
            callback.onMenuChanged(menu);
        }
    }

    // Little-endian 16-bit value.
    public int readUnsignedShort() {
        // Java evaluates the left operand first, so the low byte is read before the high one.
        // Bytes 0x34 then 0x12 give 0x1234.
        return readUnsignedByte() | readUnsignedByte() << 8;
    }

    public int available() {
        InflatingBuffer buffer = (InflatingBuffer) delegate;
        // Bytes still buffered plus bytes readable from source.
        return buffer.inputEnd - buffer.inputStart + buffer.source.readableBytes;
    }
    */

    /* Left out: library code, see README (QueryProductDetailsParams.Builder.setProductList inlined; the app calls the served builder)
    public void setProductList(ProductList productList) {
        // Null and empty lists are both rejected.
        if (productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet set = new HashSet<>();
        ProductIterator iterator = productList.listIterator(0);
        while (iterator.hasNext()) {
            ProductEntry product = (ProductEntry) iterator.next();
            // play_pass_subs entries are exempt from the same-type rule. "subs" mixed with
            // "play_pass_subs" passes, but "inapp" mixed with "subs" throws.
            if (!"play_pass_subs".equals(product.productType)) {
                set.add(product.productType);
            }
        }
        if (set.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        delegate = com.google.android.gms.internal.play_billing.e_2.l(productList);
    }
    */

    /* Left out: library code, see README (Dagger providers)
    @Override
    public Object provide() {
        Context context = ((ContextModule) (ComponentProvider) delegate).holder.context;
        // Throws instead of returning a provider that holds a null context.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return new ContextProvider(context);
    }

    @Override
    public Object produce() {
        switch (kind) {
            // Kind 10 builds a provider from the module's inner value. Every other kind wraps
            // delegate with the default runner, which must be non-null.
            case 10:
                return new DelegateProvider((ProviderModule) ((ProviderModule) delegate).inner);
            default:
                {
                    TaskRunner runner = Defaults.runner;
                    Guards.checkNotNull(runner);
                    return new SharedState((Producer) delegate, runner);
                }
        }
    }
    */
}
