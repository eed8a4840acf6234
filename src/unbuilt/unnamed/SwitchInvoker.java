/*
 * Bundles many small deferred actions into one WidgetUpdater. The kind byte, fixed at
 * construction, picks which branch invoke runs, and state is the one object that branch casts and
 * acts on. Branches range from flag flips and cancellations to value reads and wrapper
 * construction, navigation controller setup with saved-state restore for a NavHostFragment, and
 * classpath scanning of a class loader. Side-effect branches return Unit.INSTANCE, and the rest
 * return the computed value or null. Any throwable from a branch, checked or not, leaves invoke
 * unchanged through sneakyThrow.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Trace;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.apps.muzei.render.MuzeiBlurRenderer;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.Unit;

import net.nurik.roman.muzei.R;

public final class SwitchInvoker implements WidgetUpdater {
   /**
    * Chooses the branch of invoke. Kinds 5, 8 and 9, and any value above 28 or below 0, have no
    * case of their own and run the default branch.
    */
   public final byte kind;
   /**
    * Each branch casts this to the type it expects, so a mismatch between kind and state raises
    * ClassCastException, which invoke rethrows as is.
    */
   public final Object state;
   
   /**
    * Takes state first and kind second, the same order the other constructor uses when it fixes
    * kind 12.
    */
   public SwitchInvoker(Object state, byte kind) {
      this.kind = kind;
      this.state = state;
   }
   
   /**
    * Fixes kind 12, so invoke returns a Closed ViewState bound to confirmStateChange.
    */
   public SwitchInvoker(ScopeAction confirmStateChange) {
      this(confirmStateChange, (byte) 12);
   }
   
   @Override
   public final Object invoke() {
      try {
         // each kind selects one of the bundled actions on state
         switch (kind) {
            case 0:
               // Sets the pending flag and marks the running job cancelled; when the job is null,
               // the cancel is simply skipped.
               SessionState session = ((SessionHolder) state).session;
               session.pending.active = true;
               Handle job = session.job;
               if (job != null) {
                  job.cancelled = true;
               }
               return Unit.INSTANCE;
            
            case 1:
               ActiveHolder holder = (ActiveHolder) state;
               // Unboxing requires the flow to hold a non-null Boolean. The handle is disposed
               // only when that value is false, so an active flow keeps it.
               Boolean isActive = (Boolean) holder.flow.getValue();
               if (!isActive) {
                  Disposable2 handle = holder.handle;
                  if (handle != null) {
                     handle.dispose();
                  }
               }
               return Unit.INSTANCE;
            
            case 2:
               // Reads the current state flow value, which must be a ContentState, and hands back
               // its items.
               return ((ContentState) ((ViewModelHolder) state).stateFlow.getValue()).items;
            
            case 3:
               LayerHandle layer = ((ObserverHolder) state).job;
               // A null job means there is nothing to swap, so the branch only returns Unit.
               if (layer != null) {
                  LayerOps.maybeSwapLayer(layer);
               }
               return Unit.INSTANCE;
            
            case 4:
               ManagedValues store = (ManagedValues) ((StoreHolder) state).holder.store;
               // Runs only while the store is not yet composed. A second run before composed is
               // set warns because entering is already true, then installs again and leaves
               // entering true.
               if (!store.composed) {
                  if (store.entering) {
                     ComposeChecks.warn("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                  }
                  store.install();
                  store.entering = true;
               }
               return Unit.INSTANCE;
            
            case 6:
               ObserverSet observers = (ObserverSet) state;
               // Resets dirty first. Then, for each set, item i is paired with the ScopeEntry at
               // index i of the matching scope set, and that scope set is created empty if absent.
               observers.dirty = false;
               HashSet toDeactivate = new HashSet<NodeRef>();
               IdentitySet first = observers.first;
               if (first != null) {
                  Object[] objects = first.items;
                  // Only the first count slots of items hold live entries, so the loop stops at
                  // count rather than at the array length.
                  int size = first.count;
                  for (int i = 0; i < size; i++) {
                     SessionHolder scope = (SessionHolder) objects[i];
                     IdentitySet listOfObservers = observers.firstScopes;
                     if (listOfObservers == null) {
                        listOfObservers = new IdentitySet();
                        observers.firstScopes = listOfObservers;
                     }
                     ScopeEntry observers2 = (ScopeEntry) listOfObservers.get(i);
                     ModifierNode modifier = scope.modifiers.head;
                     // Detached heads are skipped, but the first set and its scopes are still
                     // cleared below, so every entry is dropped either way.
                     if (modifier.attached) {
                        ObserverSet.deactivate(modifier, observers2);
                     }
                  }
                  first.clear();
                  IdentitySet listOfObservers = observers.firstScopes;
                  if (listOfObservers != null) {
                     listOfObservers.clear();
                  }
               }
               IdentitySet second = observers.second;
               if (second != null) {
                  Object[] objects = second.items;
                  int size = second.count;
                  for (int i = 0; i < size; i++) {
                     NodeRef node = (NodeRef) objects[i];
                     IdentitySet listOfObservers = observers.secondScopes;
                     if (listOfObservers == null) {
                        listOfObservers = new IdentitySet();
                        observers.secondScopes = listOfObservers;
                     }
                     ScopeEntry observers2 = (ScopeEntry) listOfObservers.get(i);
                     // Follows the same rule for the second set, where each item is itself the
                     // node checked for attachment rather than a holder whose modifier head is
                     // checked.
                     if (node.attached) {
                        ObserverSet.deactivate(node, observers2);
                     }
                  }
                  second.clear();
                  IdentitySet listOfObservers = observers.secondScopes;
                  if (listOfObservers != null) {
                     listOfObservers.clear();
                  }
               }
               Iterator it = toDeactivate.iterator();
               while (it.hasNext()) {
                  NodeRef node = (NodeRef) it.next();
                  node.releaseNode();
               }
               return Unit.INSTANCE;
            
            case 7:
               // Takes the element that elementOrNull picks from a snapshot of the consumer's
               // requests and keeps it only if it is a RefreshRequest of type REFRESH. A
               // RefreshRequest of any other type, or a request of another class, yields null.
               Request request = (Request) CollectionsUtil.elementOrNull(((RequestSource) ((Consumer2) ((RequestHolder) state).source.consumer).requests).snapshot());
               if (request != null) {
                  if (!(request instanceof RefreshRequest)) {
                     request = null;
                  }
                  if (request != null) {
                     if (((RefreshRequest) request).type != RequestType.REFRESH) {
                        request = null;
                     }
                     if (request != null) {
                        return request;
                     }
                  }
               }
               return null;
            
            case 10:
               // Passes the state string as the first ArtQuery argument and leaves the other two
               // null.
               return new ArtQuery((String) state, null, null);
            
            case 11:
               NavHostFragment fragment = (NavHostFragment) state;
               Context context2 = fragment.getContext();
               // Without an attached context no controller is built; a warning is raised and null
               // is returned.
               if (context2 == null) {
                  Checks.warn("NavController cannot be created before the fragment is attached");
                  return null;
               }
               NavControllerHolder controller = new NavControllerHolder(context2);
               NavControllerStore store2 = controller.store;
               LifecycleCallback callback = store2.lifecycleOwner;
               BackDispatcher dispatcher = store2.dispatcher;
               LifecycleSource host2 = store2.host;
               // Moves the lifecycle callback to this fragment only when the host changes,
               // detaching it from the old host's lifecycle first so it stops observing that host.
               if (fragment != host2) {
                  if (host2 != null) {
                     LifecycleHandle lifeCycle = host2.lifecycle();
                     if (lifeCycle != null) {
                        lifeCycle.detach(callback);
                     }
                  }
                  store2.host = fragment;
                  fragment.getLifecycle().addObserver(callback);
               }
               ViewModelStore viewModelStore = fragment.getViewModelStore();
               // The ViewModelStore is set only while it is still null. If listeners already exist
               // at that point, setup aborts with a warning and returns null.
               if (store2.viewModelStore == null) {
                  if (!store2.listeners.isEmpty()) {
                     Checks.warn("ViewModelStore should be set before setGraph call");
                     return null;
                  }
                  store2.viewModelStore = new StoreWrapper(new StoreProvider(viewModelStore), (byte) 12);
               }
               // Registers the back-press handler before the navigator listener, and both are
               // bound to the child fragment manager.
               dispatcher.register(new OnBackPressed(fragment.requireContext(), Objects.requireNonNull(fragment.getChildFragmentManager())));
               // The container id falls back to nav_host_fragment_container when id is 0 or -1.
               dispatcher.register(new NavListener(fragment.requireContext(), Objects.requireNonNull(fragment.getChildFragmentManager()), fragment.getId() != 0 && fragment.getId() != -1 ? fragment.getId() : R.id.nav_host_fragment_container));
               // Restores the controller state saved under the fragment key, if any, with the
               // context class loader set so the parcelables in it can be read.
               Bundle restore = ((ProgressHolder) fragment.getSavedStateRegistry()).restoreBundle("android-support-nav:fragment:navControllerState");
               if (restore != null) {
                  restore.setClassLoader(context2.getClassLoader());
                  LinkedHashMap backStackMap = store2.backStackMap;
                  store2.navigatorState = restore.containsKey("android-support-nav:controller:navigatorState") ? BundleReads.readParcelable("android-support-nav:controller:navigatorState", restore) : null;
                  store2.backStack = restore.containsKey("android-support-nav:controller:backStack") ? (Bundle[]) BundleReads.readParcelableList(restore, "android-support-nav:controller:backStack", Types.classOf(Bundle.class)).toArray(new Bundle[0]) : null;
                  // Clears the back stack map before refilling it, so entries restored here
                  // replace earlier ones rather than adding to them.
                  backStackMap.clear();
                  if (restore.containsKey("android-support-nav:controller:backStackDestIds") && restore.containsKey("android-support-nav:controller:backStackIds")) {
                     int[] bundleIds = BundleReads.readIntArray("android-support-nav:controller:backStackDestIds", restore);
                     List idsWithDefaults = BundleReads.readStringList("android-support-nav:controller:backStackIds", restore);
                     int index = 0;
                     // Pairs destination ids and string ids by position, storing an empty string
                     // id as null. For ids [5, 7] and strings ["a", ""], it stores 5 to "a" and 7
                     // to null. List.get throws if the string list is shorter than the id array.
                     for (int bundleId : bundleIds) {
                        int next = index + 1;
                        store2.destinationIds.put(bundleId, !Objects2.equal(idsWithDefaults.get(index), "") ? (String) idsWithDefaults.get(index) : null);
                        index = next;
                     }
                  }
                  if (restore.containsKey("android-support-nav:controller:backStackStates")) {
                     Iterator stateIds = BundleReads.readStringList("android-support-nav:controller:backStackStates", restore).iterator();
                     while (stateIds.hasNext()) {
                        String stateId = (String) stateIds.next();
                        // Skips a listed state id that has no bundle key of its own; otherwise its
                        // bundles become BackStackEntryState entries in saved order.
                        if (restore.containsKey("android-support-nav:controller:backStackStates:" + stateId)) {
                           List states = BundleReads.readParcelableList(restore, "android-support-nav:controller:backStackStates:" + stateId, Types.classOf(Bundle.class));
                           Stack2 navBackList = new Stack2(states.size());
                           Iterator stateBundles = states.iterator();
                           while (stateBundles.hasNext()) {
                              navBackList.addLast(new BackStackEntryState((Bundle) stateBundles.next()));
                           }
                           backStackMap.put(stateId, navBackList);
                        }
                     }
                  }
                  boolean deepLinkHandled = restore.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                  Boolean storedHandled = Boolean.valueOf(deepLinkHandled);
                  // a key missing from the bundle leaves the flag unset
                  if (!deepLinkHandled && restore.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                     storedHandled = null;
                  }
                  controller.deepLinkFlag = storedHandled != null ? storedHandled.booleanValue() : false;
               }
               ((ProgressHolder) fragment.getSavedStateRegistry()).registerSaver("android-support-nav:fragment:navControllerState", new StateSaver(controller, (byte) 5));
               // A graph id saved earlier wins over the one in the fragment arguments, because the
               // arguments are read only when graphId is still 0.
               BaseBundle restore2 = ((ProgressHolder) fragment.getSavedStateRegistry()).restoreBundle("android-support-nav:fragment:graphId");
               if (restore2 != null) {
                  fragment.graphId = restore2.getInt("android-support-nav:fragment:graphId");
               }
               ((ProgressHolder) fragment.getSavedStateRegistry()).registerSaver("android-support-nav:fragment:graphId", new StateSaver(fragment, (byte) 6));
               int graphId = fragment.graphId;
               LazyValue graph = controller.graph;
               // With a nonzero graph id, the graph is set with no start arguments. Otherwise the
               // graph id and start destination bundle come from the arguments, and when both ids
               // are 0 no graph is set.
               if (graphId != 0) {
                  store2.setGraph(((NavGraphHolder) graph.getValue()).findGraph(graphId), null);
               } else {
                  Bundle bundle = fragment.getArguments();
                  int startGraphId = bundle != null ? bundle.getInt("android-support-nav:fragment:graphId") : 0;
                  Bundle bundle2 = bundle != null ? bundle.getBundle("android-support-nav:fragment:startDestinationArgs") : null;
                  if (startGraphId != 0) {
                     store2.setGraph(((NavGraphHolder) graph.getValue()).findGraph(startGraphId), bundle2);
                  }
               }
               return controller;
            
            case 12:
               ScopeAction confirmStateChange = (ScopeAction) state;
               // Builds a Closed view state carrying the callback, the result the one-argument
               // constructor is set up for.
               return new ViewState(StateKind.Closed, confirmStateChange);
            
            case 13:
               return ((Wrapper) state).value;
            
            case 14:
               return ((FragmentHost) state).resolveTitle();
            
            case 15:
               return (ComposeState) ((ViewModelBinder) state).owner.lazyState.getValue();
            
            case 16:
               return new ImageSourceWrapper((ImageSource) state);
            
            case 17:
               EventRelay relay = ((PrefsHolder) state).relay;
               relay.emit(Unit.INSTANCE);
               return Unit.INSTANCE;
            
            case 18:
               Pair2 pair = (Pair2) state;
               return pair.function.apply(pair.input);
            
            case 19:
               PolymorphicHolder holder2 = (PolymorphicHolder) state;
               // Builds a polymorphic serial descriptor with no annotations whose builder is a
               // kind-18 MultiplexedFunction1 over the same holder, then binds it to the holder's
               // class.
               return new ClassBoundDescriptor(Contracts.createSerialDescriptor("kotlinx.serialization.Polymorphic", SerialKinds.POLYMORPHIC, new SerialAnnotation[0], new MultiplexedFunction1(holder2, (byte) 18)), holder2.kClass);
            
            case 20:
               return SemanticsHolder.copyOf((SemanticsHolder) state);
            
            case 21:
               // Full progress maps to 1.0f and anything less to 0.3f. For example, 1.0 gives
               // 1.0f, 0.5 gives 0.3f, and NaN also gives 0.3f because the comparison is false.
               return !(((ProgressSource) state).getProgress() >= 1.0f) ? 0.3f : 1.0f;
            
            case 22:
               LayoutPass pass = (LayoutPass) state;
               // Clears the pending callback before dispatch, so it is already null while
               // dispatchPositioned runs. The finally block ends the trace section even if
               // dispatch throws.
               pass.pendingCallback = null;
               Trace.beginSection("OnPositionedDispatch");
               try {
                  pass.dispatchPositioned();
               } finally {
                  Trace.endSection();
               }
               return Unit.INSTANCE;
            
            case 23:
               ClassLoaderScanner scanner = (ClassLoaderScanner) state;
               ClassLoader loader = scanner.loader;
               ResourceFactory resourceFactory = scanner.factory;
               // Takes the loader's root resources; only URLs with the file protocol become
               // entries, built from their file path through Paths.toPackage, and all others are
               // dropped.
               Enumeration<URL> resources = loader.getResources("");
               Iterable urls = Collections.list(resources);
               ArrayList list = new ArrayList();
               Iterator rootUrls = ((Iterable) urls).iterator();
               while (rootUrls.hasNext()) {
                  ClasspathEntry fsClasspathEntry = null;
                  URL url = (URL) rootUrls.next();
                  if (Objects2.equal(url.getProtocol(), "file")) {
                     fsClasspathEntry = new ClasspathEntry(resourceFactory, Paths.toPackage(new File(url.toURI()).toString()));
                  }
                  if (fsClasspathEntry != null) {
                     list.add(fsClasspathEntry);
                  }
               }
               Enumeration<URL> resources2 = loader.getResources("META-INF/MANIFEST.MF");
               Iterable urls2 = Collections.list(resources2);
               ArrayList list2 = new ArrayList();
               Iterator manifestUrls = ((Iterable) urls2).iterator();
               while (manifestUrls.hasNext()) {
                  URL manifestUrl = (URL) manifestUrls.next();
                  String urlText = manifestUrl.toString();
                  ClasspathEntry jarClasspathEntry = null;
                  // A manifest inside a local jar looks like
                  // jar:file:/a/b.jar!/META-INF/MANIFEST.MF. When a '!' is found, the text from
                  // index 4 up to it, file:/a/b.jar, is read as a file URI and opened as a jar
                  // entry; other manifests are skipped.
                  if (StringUtils.startsWith(urlText, "jar:file:", false)) {
                     int jarEnd = StringSearch.indexOf(6, urlText, "!");
                     if (jarEnd != -1) {
                        jarClasspathEntry = new ClasspathEntry(Archives.openJar(Paths.toPackage(new File(URI.create(urlText.substring(4, jarEnd))).toString()), resourceFactory, new ArchiveFilter((byte) 15)), ClassLoaderScanner.MANIFEST_PACKAGE);
                     }
                  }
                  if (jarClasspathEntry != null) {
                     list2.add(jarClasspathEntry);
                  }
               }
               // Joins both lists through CollectionsUtil.concat, with the file-root entries
               // passed first and the jar entries second.
               return CollectionsUtil.concat(list, list2);
            
            case 24:
               // Checked exceptions from call leave invoke unwrapped through the catch below.
               return ((Callable) state).call();
            
            case 25:
               ((Runnable) state).run();
               return Unit.INSTANCE;
            
            case 26:
               LazyInitializer initialized = (LazyInitializer) state;
               ValueFactory aFactory = initialized.factory;
               Object aValue = initialized.value;
               // A null value leads to Checks.fail, and the return null after it is reached only
               // if that call returns.
               if (aValue != null) {
                  return aFactory.compute(initialized, aValue);
               }
               Checks.fail("Value should be initialized");
               return null;
            
            case 27:
               ProgressHolder progressHolder = ((BundleHolder) state).progress;
               if (progressHolder != null) {
                  // Saves into a fresh empty bundle. Null is returned when there is no progress
                  // holder or when saveState wrote nothing, so callers never receive an empty
                  // bundle.
                  Bundle bundle = BundleUtils.toBundle(Arrays.copyOf(new ClasspathEntry[0], 0));
                  progressHolder.saveState(bundle);
                  if (!bundle.isEmpty()) {
                     return bundle;
                  }
               }
               return null;
            
            case 28:
               return Exporter.export((Exportable) state);
            
            default:
               // Registers a kind-0 ScopeCallback on the owner's lifecycle, so state must be a
               // ScopedOwner for every kind that reaches this branch.
               LifecycleSource scopedOwner = (ScopedOwner) state;
               scopedOwner.lifecycle().register(new ScopeCallback(scopedOwner, (byte) 0));
               return Unit.INSTANCE;
         }
      } catch (Throwable t) {
         // Every failure, including a ClassCastException from a mismatched state, passes through
         // here. Because sneakyThrow always throws, the throw keyword only satisfies the compiler.
         throw sneakyThrow(t);
      }
   }
   
   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      // The cast to T is erased at runtime, so t is thrown as its own type without being wrapped
      // or declared.
      throw (T) t;
   }
}
