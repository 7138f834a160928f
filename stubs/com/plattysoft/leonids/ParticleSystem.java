/*
 * Small working replacement for the Leonids particle library (com.plattysoft.leonids:LeonidsLib),
 * which no registry here serves; only the members that the app calls. oneShot bursts particles of
 * one drawable from the centre of a view, as image views on the activity's content frame: each
 * leaves in a random direction at a speed in the range, turns at the rotation speed, accelerates
 * as set and is removed when its time to live is over. At most maxParticles live at once.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

	private final Activity activity;
	private final int maxParticles;
	private final int drawableId;
	private final long timeToLive;
	private final Random random = new Random();
	/** Pixels per millisecond. */
	private float speedMin, speedMax;
	/** Degrees per second. */
	private float rotationSpeed;
	/** Pixels per millisecond squared. */
	private float accelerationX, accelerationY;
	private int active = 0;

	public ParticleSystem(Activity activity, int maxParticles, int drawableId, long timeToLive) {
		this.activity = activity;
		this.maxParticles = maxParticles;
		this.drawableId = drawableId;
		this.timeToLive = timeToLive;
	}

	public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
		this.speedMin = speedMin;
		this.speedMax = speedMax;
		return this;
	}

	public ParticleSystem setRotationSpeed(float rotationSpeed) {
		this.rotationSpeed = rotationSpeed;
		return this;
	}

	/**
	 * The angle is in degrees, 0 pointing right and 90 down the screen.
	 */
	public ParticleSystem setAcceleration(float acceleration, int angle) {
		accelerationX = (float) (acceleration * Math.cos(Math.toRadians(angle)));
		accelerationY = (float) (acceleration * Math.sin(Math.toRadians(angle)));
		return this;
	}

	public void oneShot(View emitter, int numParticles) {
		final ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		int[] emitterAt = new int[2];
		int[] frameAt = new int[2];
		emitter.getLocationInWindow(emitterAt);
		frame.getLocationInWindow(frameAt);
		float centreX = emitterAt[0] - frameAt[0] + emitter.getWidth() / 2f;
		float centreY = emitterAt[1] - frameAt[1] + emitter.getHeight() / 2f;

		int count = Math.min(numParticles, maxParticles - active);
		for (int i = 0; i < count; i++) {
			final ImageView particle = new ImageView(activity);
			particle.setImageResource(drawableId);
			frame.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			final float startX = centreX - particle.getDrawable().getIntrinsicWidth() / 2f;
			final float startY = centreY - particle.getDrawable().getIntrinsicHeight() / 2f;
			double direction = random.nextDouble() * 2 * Math.PI;
			float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
			final float speedX = (float) (speed * Math.cos(direction));
			final float speedY = (float) (speed * Math.sin(direction));
			particle.setX(startX);
			particle.setY(startY);
			active++;

			ValueAnimator flight = ValueAnimator.ofFloat(0, timeToLive);
			flight.setDuration(timeToLive);
			flight.setInterpolator(new LinearInterpolator());
			flight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float t = (Float) animation.getAnimatedValue();
					particle.setX(startX + speedX * t + accelerationX * t * t / 2);
					particle.setY(startY + speedY * t + accelerationY * t * t / 2);
					particle.setRotation(rotationSpeed * t / 1000);
				}
			});
			flight.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					frame.removeView(particle);
					active--;
				}
			});
			flight.start();
		}
	}
}
