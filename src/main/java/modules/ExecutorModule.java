package modules;

/**
 * The module that supplies the app's background scheduler; its provider is
 * app.crypto.SdkAdapter of type 21, and the module itself holds no state.
 */
public final class ExecutorModule {
}
