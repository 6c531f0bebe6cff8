/*
 * Carries the weather that getWeather loaded, posted on EventBus for subscribers.
 */
package com.dortator.carservant.controller.fragment;

import com.dortator.carservant.model.enity.main.Weather;

public class OnGetWeatherEvent {
    public Weather weather;
}
