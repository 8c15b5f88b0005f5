/*
 * Declares the server endpoints as Retrofit methods. Each returns a Call that has not yet run, and
 * the screens hand it to ApiCallHelper.enqueue. @Path values are substituted into the URL and
 * @Query values are appended.
 */
package com.welrelix.api;

import com.welrelix.api.model.EventListRes;
import com.welrelix.api.model.FeedDetailRes;
import com.welrelix.api.model.FeedListRes;
import com.welrelix.api.model.LoginRes;
import com.welrelix.api.model.NurseryDaysListRes;
import com.welrelix.api.model.SponsorListRes;
import com.welrelix.api.model.TermsConditionRes;

import login.request.LoginReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface declaring API endpoints.
 */
public interface ApiService {

  /**
   * The LoginReq is sent as the request body, serialized by the converter the Retrofit instance is
   * built with.
   */
  @POST("auth/login")
  Call<LoginRes> login(@Body LoginReq request);

  @GET("home/terms")
  Call<TermsConditionRes> getTermsConditionData();


  /**
   * Example: feedList(7, "art", 2) requests users/7/feed/?search=art&page=2. Retrofit leaves out a
   * query parameter whose value is null.
   */
  @GET("users/{userId}/feed/")
  Call<FeedListRes> feedList(@Path("userId") int userId, @Query("search") String query, @Query("page") int page);

  @GET("users/{userId}/learning_journey_feed/")
  Call<FeedListRes> getLearningJourneyList(@Path("userId") int userId, @Query("search") String query, @Query("page") int page);

  @GET("users/{userId}/newsletters_feed/")
  Call<FeedListRes> getNewsLettersList(@Path("userId") int userId, @Query("search") String query, @Query("page") int page);

  @GET("events")
  Call<EventListRes> eventList(@Query("search") String query, @Query("type") int type, @Query("page") int page);

  @GET("sponsors")
  Call<SponsorListRes> sponsorList(@Query("search") String query, @Query("page") int page);

  @GET("users/{userId}/nursery_day")
  Call<NurseryDaysListRes> getNurseryDaysList(@Path("userId") int userId, @Query("page") int page);

  /**
   * Both ids are substituted in order: feedDetail(7, 12, 1) requests
   * users/7/single_feed/12?type=1.
   */
  @GET("users/{userId}/single_feed/{feedId}")
  Call<FeedDetailRes> feedDetail(@Path("userId") int userID, @Path("feedId") int feedID, @Query("type") int type);
}
