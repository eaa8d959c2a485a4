/*
 * Assembles the chat screen's object graph: a builder gathers five required inputs, build()
 * rejects any left unset, and the resulting component fills fields of the chat activity and its
 * two list fragments when inject is called. Each inject call routes to a private helper that
 * builds fresh presenters and adapters from the chat dependencies, the chat feature component and
 * the context. The same helpers pull shared handlers from the common activity component. Nothing
 * is cached, so every injection creates new presenter and adapter instances and queries every
 * upstream component method again.
 */
package com.syleto.squirrelinappchat.di;

import android.content.Context;

import base.mvp.core.ActivityPresenterInjector;
import base.mvp.core.ChatView;
import base.mvp.core.EventTrackerInjector;
import base.mvp.core.PresenterInjector;

import com.syleto.squirrel.common.ActivityInjector;
import com.syleto.squirrel.common.FragmentInjector;
import com.syleto.squirrel.common.di.CommonActivityComponent;
import com.syleto.squirrelinappchat.ChatActivity;
import com.syleto.squirrelinappchat.fragment.ChatConversationListFragment;
import com.syleto.squirrelinappchat.fragment.ChatConversationListFragment_MembersInjector;
import com.syleto.squirrelinappchat.fragment.ChatMessageListFragment;
import com.syleto.squirrelinappchat.fragment.ChatMessageListFragment_MembersInjector;
import com.syleto.squirrelinappchat.presenter.ChatActivityPresenter;
import com.syleto.squirrelinappchat.presenter.ChatConversationListPresenter;
import com.syleto.squirrelinappchat.presenter.ChatMessageListPresenter;
import com.syleto.squirrelinappchat.recyclerview.ChatConversationAdapter;
import com.syleto.squirrelinappchat.recyclerview.ChatMessagesAdapter;

import dagger.internal.Preconditions;

/**
 * Instances exist only through builder().build(), since the constructor is private; the four
 * fields below are fixed at construction and read on every injection.
 */
public final class DaggerChatActivityComponent implements ChatActivityComponent {
  private final ChatActivityDependencies chatActivityDependencies;

  private final ChatFeatureComponent chatFeatureComponent;

  private final CommonActivityComponent commonActivityComponent;

  private final Context context;

  /**
   * Called only from Builder.build, after every argument has passed the builder's null checks, so
   * none of these fields is null here.
   */
  private DaggerChatActivityComponent(CommonActivityComponent commonActivityComponentParam,
      ChatActivityDependencies chatActivityDependenciesParam,
      ChatFeatureComponent chatFeatureComponentParam, ChatView viewParam, Context contextParam) {
    this.chatActivityDependencies = chatActivityDependenciesParam;
    this.commonActivityComponent = commonActivityComponentParam;
    this.chatFeatureComponent = chatFeatureComponentParam;
    this.context = contextParam;
  }

  public static ChatActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new presenter; checkNotNull throws NullPointerException with the given
   * message if chatNavigator or chatproviderManager returns null, so a misconfigured upstream
   * component fails at injection time rather than later.
   */
  private ChatActivityPresenter getChatActivityPresenter() {
    return new ChatActivityPresenter(Preconditions.checkNotNull(chatActivityDependencies.chatNavigator(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(chatFeatureComponent.chatproviderManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The context comes from the builder, while the navigator and photo downloader are fetched again
   * from chatActivityDependencies on each call.
   */
  private ChatConversationAdapter getChatConversationAdapter() {
    return new ChatConversationAdapter(Preconditions.checkNotNull(chatActivityDependencies.chatNavigator(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(chatActivityDependencies.photoDownloader(), "Cannot return null from a non-@Nullable component method"), context);
  }

  private ChatConversationListPresenter getChatConversationListPresenter() {
    return new ChatConversationListPresenter(Preconditions.checkNotNull(chatActivityDependencies.chatNavigator(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(chatFeatureComponent.chatproviderManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Needs four inputs; pushNotificationChatMessageState is null-checked like the other component
   * methods.
   */
  private ChatMessageListPresenter getChatMessageListPresenter() {
    return new ChatMessageListPresenter(Preconditions.checkNotNull(chatActivityDependencies.chatNavigator(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(chatFeatureComponent.chatproviderManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(chatFeatureComponent.pushNotificationChatMessageState(), "Cannot return null from a non-@Nullable component method"), context);
  }

  /**
   * Builds its own presenter through getChatMessageListPresenter, so the adapter's presenter is a
   * different instance from the one a fragment receives at the PresenterInjector step of
   * injectChatMessageListFragment.
   */
  private ChatMessagesAdapter getChatMessagesAdapter() {
    return new ChatMessagesAdapter(context, getChatMessageListPresenter());
  }

  /**
   * The presenter is set first, then five common handlers; the ActivityInjector.inject overload is
   * picked by each argument's static type, so all five calls share one name. A null from
   * commonActivityComponent stops the sequence with NullPointerException after the earlier inject
   * calls have already run.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    ActivityPresenterInjector.inject(instance, getChatActivityPresenter());
    ActivityInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.progressStateHandler(), "Cannot return null from a non-@Nullable component method"));
    ActivityInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.locationProvider(), "Cannot return null from a non-@Nullable component method"));
    ActivityInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.eventTrackerManager(), "Cannot return null from a non-@Nullable component method"));
    ActivityInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.toastHandler(), "Cannot return null from a non-@Nullable component method"));
    ActivityInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.liveEventHandler(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Both fragment helpers use the same order: event tracker, presenter, progress state, toast,
   * then the adapter, which is assigned to the fragment's adapter field through the static
   * injectAdapter helper rather than through a Provider.
   */
  private ChatConversationListFragment injectChatConversationListFragment(
      ChatConversationListFragment instance) {
    EventTrackerInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.eventTrackerManager(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.inject(instance, getChatConversationListPresenter());
    FragmentInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.progressStateHandler(), "Cannot return null from a non-@Nullable component method"));
    FragmentInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.toastHandler(), "Cannot return null from a non-@Nullable component method"));
    ChatConversationListFragment_MembersInjector.injectAdapter(instance, getChatConversationAdapter());
    return instance;
  }

  /**
   * getChatMessageListPresenter runs twice per injection, once here for the fragment and once
   * inside getChatMessagesAdapter, so two presenter objects are created each time.
   */
  private ChatMessageListFragment injectChatMessageListFragment(ChatMessageListFragment instance) {
    EventTrackerInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.eventTrackerManager(), "Cannot return null from a non-@Nullable component method"));
    PresenterInjector.inject(instance, getChatMessageListPresenter());
    FragmentInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.progressStateHandler(), "Cannot return null from a non-@Nullable component method"));
    FragmentInjector.inject(instance, Preconditions.checkNotNull(commonActivityComponent.toastHandler(), "Cannot return null from a non-@Nullable component method"));
    ChatMessageListFragment_MembersInjector.injectAdapter(instance, getChatMessagesAdapter());
    return instance;
  }

  /**
   * Public entry points: each delegates to the matching private helper and discards its return
   * value, so injection works purely by mutating the passed instance.
   */
  @Override
  public void inject(ChatActivity chatActivity) {
    injectChatActivity(chatActivity);
  }

  @Override
  public void inject(ChatConversationListFragment chatConversationListFragment) {
    injectChatConversationListFragment(chatConversationListFragment);
  }

  @Override
  public void inject(ChatMessageListFragment chatMessageListFragment) {
    injectChatMessageListFragment(chatMessageListFragment);
  }

  /**
   * Collects inputs in any order; each setter rejects null at once with NullPointerException, and
   * a later call to the same setter overwrites the earlier value.
   */
  private static final class Builder implements ChatActivityComponent.Builder {
    private CommonActivityComponent commonActivityComponent;

    private ChatActivityDependencies chatActivityDependencies;

    private ChatFeatureComponent chatFeatureComponent;

    private ChatView view;

    private Context context;

    private Builder() {
    }

    @Override
    public DaggerChatActivityComponent.Builder commonActivityComponent(
        CommonActivityComponent commonActivityComponent) {
      this.commonActivityComponent = Preconditions.checkNotNull(commonActivityComponent);
      return this;
    }

    /**
     * Stores the ChatActivityDependencies that supply chatNavigator and photoDownloader.
     */
    @Override
    public DaggerChatActivityComponent.Builder chatActivityComponent(
        ChatActivityDependencies chatActivityDependencies) {
      this.chatActivityDependencies = Preconditions.checkNotNull(chatActivityDependencies);
      return this;
    }

    @Override
    public DaggerChatActivityComponent.Builder chatFeatureComponent(
        ChatFeatureComponent chatFeatureComponent) {
      this.chatFeatureComponent = Preconditions.checkNotNull(chatFeatureComponent);
      return this;
    }

    @Override
    public DaggerChatActivityComponent.Builder view(ChatView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DaggerChatActivityComponent.Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    /**
     * Each checkBuilderRequirement throws IllegalStateException naming the missing type if its
     * setter was never called, checked in the order listed. Calling build() more than once yields
     * separate components that share the same inputs.
     */
    @Override
    public ChatActivityComponent build() {
      Preconditions.checkBuilderRequirement(commonActivityComponent, CommonActivityComponent.class);
      Preconditions.checkBuilderRequirement(chatActivityDependencies, ChatActivityDependencies.class);
      Preconditions.checkBuilderRequirement(chatFeatureComponent, ChatFeatureComponent.class);
      Preconditions.checkBuilderRequirement(view, ChatView.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new DaggerChatActivityComponent(commonActivityComponent, chatActivityDependencies, chatFeatureComponent, view, context);
    }
  }
}
