/*
 * Plays a one-time intro animation: on first view creation the logo and title fade in and slide up
 * together, and when the logo finishes, the tagline appears and the Lottie view fades to partial
 * opacity. The animated flag is restored in onCreate and saved in onSaveInstanceState, so a
 * recreated view jumps straight to the final layout instead of replaying. Both view fields are set
 * in onCreateView and null-checked elsewhere, so showTagline and stopLogoAnimation do nothing
 * before the view exists.
 */
package com.syleto.squirrel.intro;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import c.k.a.a.b_2;

import com.airbnb.lottie.LottieAnimationView;
import com.syleto.squirrel.intro.databinding.FragmentLogoBinding;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import app.base.core.BaseFragment;

public class LogoFragment extends BaseFragment {

    /**
     * The Lottie view settles at this alpha, not fully opaque.
     */
    private static final float LOGO_ANIM_BG_ALPHA = 0.7f;
    /**
     * Milliseconds, shared by the logo and title animations so they finish together.
     */
    private static final int LOGO_ANIM_DURATION = 300;

    private TextView taglineView;

    private LottieAnimationView animationView;

    /**
     * Set before the first animation starts and carried across recreation, so the animation plays
     * at most once per saved state.
     */
    @State
    boolean animated;

    @Override
    protected void injectDependencies() {
        IntroComponent.Builder.create(getContext()).inject(this);
    }

    /**
     * Runs as the end action of the logo animation. It fades the Lottie view from the 0 alpha set
     * in onCreateView up to 0.7.
     */
    public void showTagline() {
        if (taglineView != null) {
            taglineView.setVisibility(View.VISIBLE);
        }

        if (animationView != null) {
            animationView.animate()
                    .alpha(LOGO_ANIM_BG_ALPHA)
                    .withEndAction(() -> animationView.e());
        }
    }

    public void stopLogoAnimation() {
        if (animationView != null && animationView.d()) {
            animationView.a();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView so the animated check there sees the restored value.
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        FragmentLogoBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_logo, parent, false);

        // Keep a reference to the animationview so we can use it to control the animation later
        animationView = binding.animationView;

        int offsetLogo = getResources().getDimensionPixelOffset(R.dimen.logo_animation_offset);
        // A dimension of 24 px gives an offset of -48, moving the views up 48 px.
        int offset = -2 * offsetLogo;

        // Move the tagline to prepare the animation
        taglineView = binding.taglineView;
        // Shifted in both branches, so the tagline is already in its final place whenever it
        // becomes visible.
        taglineView.setTranslationY(offset);

        //avoid to replay animations on recreation
        if (animated) {
            // On recreation, views are placed at their end positions directly, with no animation.
            binding.titleView.setTranslationY(offset);
            binding.logoView.setTranslationY(offset);
            taglineView.setVisibility(View.VISIBLE);
        } else {
            // Flagged before the animation starts, so a state save mid-animation still prevents a
            // replay.
            animated = true;

            final android.animation.TimeInterpolator interpolator = new b_2();

            // Title and Lottie start transparent so the fades below begin from invisible.
            binding.titleView.setAlpha(0f);
            binding.animationView.setAlpha(0f);

            // The title animation is started from the logo's start action, and it uses the same
            // offset, duration and interpolator so both move in step. The logo's end action then
            // reveals the tagline.
            binding.logoView.animate()
                    .withStartAction(
                            () ->
                                    binding.titleView.animate()
                                            .withLayer()
                                            .alpha(1f)
                                            .translationY(offset)
                                            .setDuration(LOGO_ANIM_DURATION)
                                            .setInterpolator(interpolator)
                    )
                    .translationY(offset)
                    .withLayer()
                    .setDuration(LOGO_ANIM_DURATION)
                    .setInterpolator(interpolator)
                    .alpha(1f)
                    .withEndAction(this::showTagline);
        }

        return binding.getRoot();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Stops the Lottie animation when the system is short of memory.
        stopLogoAnimation();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // save state of this fragment
        StateSaver.saveInstanceState(this, outState);
    }

    @Override public String getScreenName() {
        return "Intro Logo";
    }

}
