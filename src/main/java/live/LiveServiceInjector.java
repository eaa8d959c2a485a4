package live;

import com.syleto.squirrel.common.live.LiveService;

/**
 * Component contract that fills the injected fields of a LiveService.
 */
public interface LiveServiceInjector {
  void injectLiveService(LiveService service);
}
