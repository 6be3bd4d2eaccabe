/*
 * Declares the HTTP API the app calls through Retrofit. Each method maps to a path relative to the
 * Retrofit base URL. Its @Query arguments become URL query parameters, and any @Body argument is
 * serialized by the converter the Retrofit instance was built with. Calling a method only builds a
 * Call: nothing is sent until the caller runs execute or enqueue, and a Call runs at most once
 * unless cloned. Most data endpoints send a Token query parameter with a numeric id that scopes
 * the request. The plain list lookups for polling stations, sakthikendras, panchayaths,
 * assemblies, castes and jobs send no token.
 */
package com.lorvilix.namokummanam.intrface;

import com.lorvilix.namokummanam.models.AppRegisterModel;
import com.lorvilix.namokummanam.models.Campaign;
import com.lorvilix.namokummanam.models.Incharges;
import com.lorvilix.namokummanam.models.ListValue;
import com.lorvilix.namokummanam.models.MobileAppUsers;
import com.lorvilix.namokummanam.models.OTPInfo;
import com.lorvilix.namokummanam.models.PollingBooth;
import com.lorvilix.namokummanam.models.SakthikendraList;
import com.lorvilix.namokummanam.models.SummaryClass;
import com.lorvilix.namokummanam.models.UpdateStatus;
import com.lorvilix.namokummanam.models.Voter;
import com.lorvilix.namokummanam.utilities.Variables;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit.create builds an implementation from these annotations, so each method returns Call and
 * carries exactly one HTTP method annotation.
 */
public interface JsonPlaceHolderApi {

    //Get

    @GET("Registration/getappsmsotp")
    Call<OTPInfo> getOTP(@Query("Application") String Application,
                         @Query("Mobile") String Mobile);

    /**
     * Query parameters are appended in argument order, as in "?Mobile=...&Application=...".
     * Retrofit leaves any null argument out of the URL entirely.
     */
    @GET("Registration/checkupdate")
    Call<UpdateStatus> CheckUpdate(@Query("Mobile") String Mobile,
                                   @Query("Application") String Application,
                                   @Query("UserType") String UserType,
                                   @Query("AppType") String AppType,
                                   @Query("CurrentVersion") String CurrentVersion);

    /**
     * Ids are boxed Double values turned into text, so an id of 12 is sent as
     * "PageinchargeId=12.0". EpicNumber is passed as typed.
     */
    @GET("GetData/searchcvoters")
    Call<List<Voter>> serachVotersInPage(@Query("Token") String Token,
                                         @Query("PageinchargeId") Double pageinchargeId,
                                         @Query("EpicNumber") String EpicNumber);

    /**
     * Returns every voter under one page incharge. The by-grade variant below adds a Grade
     * parameter to the same scope.
     */
    @GET("GetData/getvotersinpage")
    Call<List<Voter>> getVotersinpage(@Query("Token") String Token,
                                      @Query("PageinchargeId") Double PageinchargeId);

    /**
     * Grade is sent as a plain string. If it is null, the parameter is dropped and only the id
     * remains.
     */
    @GET("GetData/getvotersinpagebygrade")
    Call<List<Voter>> getVotersinpagebygrade(@Query("Token") String Token,
                                                   @Query("PageinchargeId") Double PageinchargeId,
                                                   @Query("Grade") String Grade);

    /**
     * This is the same grade query, scoped by sakthikendra id instead of page incharge.
     */
    @GET("GetData/getVotersinsakthikendrabygrade")
    Call<List<Voter>> getVotersinsakthikendrabygrade(@Query("Token") String Token,
                                               @Query("SakthikendraId") Double SakthikendraId,
                                               @Query("Grade") String Grade);
    /**
     * The same grade query again, scoped by polling station id.
     */
    @GET("GetData/getvotersinboothbygrade")
    Call<List<Voter>> getVotersinboothbygrade(@Query("Token") String Token,
                                               @Query("PollingstationId") Double PollingstationId,
                                               @Query("Grade") String Grade);

    /**
     * Returns all voters of one polling station, with no grade parameter.
     */
    @GET("GetData/getvotersinbooth")
    Call<List<Voter>> getVotersinbooth(@Query("Token") String Token,
                                       @Query("PollingstationId") Double PollingstationId);

    /**
     * The summary endpoints return lists of SummaryClass, the row type
     * RCSakthiKendraSummaryAdapter renders. They differ only in path and in which id scopes them.
     */
    @GET("GetData/getpagesummary")
    Call<List<SummaryClass>> getPagesummary(@Query("Token") String Token,
                                            @Query("InchargeId") Double InchargeId);

    /**
     * Summarises panchayaths under one assembly id.
     */
    @GET("GetData/getpanchayathsummaryofassembly")
    Call<List<SummaryClass>> getPanchayathsummaryofAssembly(@Query("Token") String Token,
                                                         @Query("LACId") Double LACId);

    /**
     * Summarises booths under one panchayath id.
     */
    @GET("GetData/getassemblyboothsummarybypanchayath")
    Call<List<SummaryClass>> getAssemblyboothsummarybyPanchayath(@Query("Token") String Token,
                                                              @Query("PanchayathId") Double PanchayathId);
    /**
     * Summarises booths under one sakthikendra id. It shares its parameters with
     * getSakthikendraBoothsummary below and differs only in path.
     */
    @GET("GetData/getboothsummaryofsakthikendra")
    Call<List<SummaryClass>> getBoothsummaryofSakthikendra(@Query("Token") String Token,
                                         @Query("SakthikendraId") Double SakthikendraId);

    /**
     * Summarises the booth for one polling station id.
     */
    @GET("GetData/getboothsummary")
    Call<List<SummaryClass>> getBoothsummary(@Query("Token") String Token,
                                           @Query("PollingstationId") Double PollingstationId);
    @GET("GetData/getsakthikendraboothsummary")
    Call<List<SummaryClass>> getSakthikendraBoothsummary(@Query("Token") String Token,
                                                            @Query("SakthikendraId") Double SakthikendraId);

    /**
     * The user-list endpoints return Incharges records. Each is scoped by the id of the level
     * above the users it lists.
     */
    @GET("GetData/getsakthikendrausers")
    Call<List<Incharges>> getSakthikendrausers(@Query("Token") String Token,
                                               @Query("PanchayathId") Double PanchayathId);

    /**
     * Lists polling station users by sakthikendra id, whereas the next method takes a panchayath
     * id for the same kind of users.
     */
    @GET("GetData/getpollingstationusers")
    Call<List<Incharges>> getPollingstationusers(@Query("Token") String Token,
                                                 @Query("SakthikendraId") Double SakthikendraId);
    @GET("GetData/getpollingstationusersinpanchayath")
    Call<List<Incharges>> getPollingstationusersinPanchayath(@Query("Token") String Token,
                                                 @Query("PanchayathId") Double PanchayathId);
    /**
     * The campaign reports add a UserId alongside the scope id. Both are sent as decimal text,
     * such as 7.0.
     */
    @GET("GetData/getpagecampaignreport")
    Call<List<Campaign>> getPagecampaignreport(@Query("Token") String Token,
                                               @Query("PageinchargeId") Double PageinchargeId,
                                               @Query("UserId") Double UserId);

    @GET("GetData/getpollingstationcampaignreport")
    Call<List<Campaign>> getPollingstationcampaignreport(@Query("Token") String Token,
                                                         @Query("PollingstationId") Double PollingstationId,
                                                         @Query("UserId") Double UserId);

    /**
     * CampaignDate, Searchvalue and Searchby are passed through as plain strings, so their format
     * is whatever the caller supplies. The result uses the CampaignVoters type that saveCampaign
     * posts.
     */
    @GET("GetData/searchpagecampaign")
    Call<List<Variables.CampaignVoters>> searchPagecampaign(@Query("Token") String Token,
                                                            @Query("Searchvalue") String Searchvalue,
                                                            @Query("CampaignDate") String CampaignDate,
                                                            @Query("PageinchargeId") Double PageinchargeId,
                                                            @Query("UserId") Double UserId,
                                                            @Query("Searchby") String Searchby);
    /**
     * Same search as above, scoped by polling station id instead of page incharge id.
     */
    @GET("GetData/searchpollingstationcampaign")
    Call<List<Variables.CampaignVoters>> searchPollingstationcampaign(@Query("Token") String Token,
                                                                      @Query("Searchvalue") String Searchvalue,
                                                                      @Query("CampaignDate") String CampaignDate,
                                                                      @Query("PollingstationId") Double PollingstationId,
                                                                      @Query("UserId") Double UserId,
                                                                      @Query("Searchby") String Searchby);

    /**
     * Fetches one campaign by VisitId, the same id deleteCampaign takes.
     */
    @GET("GetData/getacampaign")
    Call<Variables.CampaignVoters> getACampaign(@Query("Token") String Token,
                                                @Query("VisitId") Double VisitId,
                                                @Query("UserId") Double UserId);

    /**
     * Fetches one voter by the VoterId that deleteVoter and deleteVoterfrompage also take.
     */
    @GET("GetData/getavoter")
    Call<Voter> getaVoter(@Query("Token") String Token,
                          @Query("VoterId") Double VoterId);

    /**
     * Level is a string code sent exactly as given. The returned MobileAppUsers is the type
     * saveIncharge posts back.
     */
    @GET("GetData/getincharge")
    Call<MobileAppUsers> getIncharge(@Query("Token") String Token,
                                     @Query("UserId") Double UserId,
                                     @Query("Level") String Level);

    /**
     * Lists page incharge users of one polling station.
     */
    @GET("GetData/getpageinchargeusers")
    Call<List<Incharges>> getPageinchargeusers(@Query("Token") String Token,
                                               @Query("PollingstationId") Double PollingstationId);
    @GET("GetData/getassemblyusers")
    Call<List<Incharges>> getAssemblyUsers(@Query("Token") String Token,
                                               @Query("PCId") Double PCId);

    /**
     * Lists panchayath users under one assembly id.
     */
    @GET("GetData/getpanchayathusers")
    Call<List<Incharges>> getPanchayathusers(@Query("Token") String Token,
                                             @Query("LACId") Double LACId);

    /**
     * Returns SakthikendraList records for a panchayath.
     */
    @GET("GetData/getsakthikendras")
    Call<List<SakthikendraList>> getSakthikendras(@Query("Token") String Token,
                                               @Query("PanchayathId") Double PanchayathId);
    /**
     * Summarises sakthikendras under one panchayath id.
     */
    @GET("GetData/getsakthikendrasummary")
    Call<List<SummaryClass>> getSakthikendrasummary(@Query("Token") String Token,
                                                  @Query("PanchayathId") Double PanchayathId);

    @GET("GetData/getassemblysummaryofparliament")
    Call<List<SummaryClass>> getAssemblysummaryofParliament(@Query("Token") String Token,
                                                  @Query("PCId") Double PCId);

    @GET("GetData/getassemblysummary")
    Call<List<SummaryClass>> getAssemblysummary(@Query("Token") String Token,
                                                    @Query("LACId") Double LACId);

    @GET("GetData/getparliamentsummary")
    Call<List<SummaryClass>> getParliamentsummary(@Query("Token") String Token,
                                                @Query("PCId") Double PCId);

    /**
     * Both ids are optional in practice, because a null Double omits that parameter from the
     * query.
     */
    @GET("GetData/getpollingstationlist")
    Call<List<ListValue>> getpollingstationlist(@Query("PanchayathId") Double PanchayathId,
                                                @Query("SakthikendraId") Double SakthikendraId);
    /**
     * The list lookups return ListValue records and send no token.
     */
    @GET("GetData/getsakthikendralist")
    Call<List<ListValue>> getSakthikendralist(@Query("PanchayathId") Double PanchayathId);

    @GET("GetData/getpollingstationsinsakthikendra")
    Call<List<ListValue>> getPollingstationsInsakthikendra(@Query("SakthikendraId") Double SakthikendraId);

    /**
     * Returns one polling station, the same PollingBooth type that savePollingstation posts.
     */
    @GET("GetData/getapollingstation")
    Call<PollingBooth> getAPollingStation(@Query("PollingstationId") Double PollingstationId);

    @GET("GetData/getpanchayathlist")
    Call<List<ListValue>> getpanchayathlist(@Query("LACId") Double LACId);

    /**
     * Returns plain string lists with no parameters at all.
     */
    @GET("GetData/getcastelist")
    Call<List<String>> getcastelist();
    @GET("GetData/getjoblist")
    Call<List<String>> getJoblist();

    /**
     * Returns full PollingBooth records rather than ListValue entries.
     */
    @GET("GetData/getpollingstations")
    Call<List<PollingBooth>> getPollingstations(@Query("PanchayathId") Double PanchayathId);

    @GET("GetData/getassemblylist")
    Call<List<ListValue>> getAssemblylist(@Query("PCId") Double PCId);
    /**
     * Summarises one panchayath by id, with the token.
     */
    @GET("GetData/getpanchayathsummary")
    Call<List<SummaryClass>> getpanchayathsummary(@Query("Token") String Token,
                                               @Query("PanchayathId") Double PanchayathId);

    //POST
    @POST("Registration/register")
    Call<AppRegisterModel> registerApp(@Query("Application") String Application,
                                       @Body AppRegisterModel appRegisterModel);

    /**
     * Sends all four values as query parameters and no body, even though the method is POST.
     */
    @POST("Registration/updatetoken")
    Call<AppRegisterModel> updateToken(@Query("Application") String Application,
                                       @Query("DeviceId") String DeviceId,
                                       @Query("Mobile") String Mobile,
                                       @Query("Token") String Token);

    /**
     * Posts the Voter as the request body and expects the saved Voter back.
     */
    @POST("SaveData/savevoter")
    Call<Voter> saveVoter(@Query("Token") String Token,
                          @Body Voter voter);

    /**
     * Posts a PollingBooth body and expects the saved record back.
     */
    @POST("SaveData/savepollingstation")
    Call<PollingBooth> savePollingstation(@Query("Token") String Token,
                                          @Body PollingBooth pollingBooth);

    /**
     * Shares its body type with savePageincharge and differs from it only in path.
     */
    @POST("SaveData/saveincharge")
    Call<MobileAppUsers> saveIncharge(@Query("Token") String Token,
                                      @Body MobileAppUsers incharge);

    @POST("SaveData/savepageincharge")
    Call<MobileAppUsers> savePageincharge(@Query("Token") String Token,
                                          @Body MobileAppUsers incharge);

    /**
     * The campaign list is the body and the date goes in the query. The reply is read as a String
     * by the configured converter.
     */
    @POST("SaveData/savecampaign")
    Call<String> saveCampaign(@Query("Token") String Token,
                              @Query("CampaignDate") String CampaignDate,
                              @Body List<Variables.CampaignVoters> campaign);

    /**
     * Posts a list of voters as one body, with a String reply.
     */
    @POST("SaveData/savevotertopage")
    Call<String> saveVotertopage(@Query("Token") String Token,
                                 @Body List<Voter> voter);

    /**
     * Mixes a body with query parameters. PanchayathId and SakthikendraId are primitive double and
     * can never be null, so they are always sent; 0 goes out as "0.0". The reply is a Double.
     */
    @POST("SaveData/savesakthikendra")
    Call<Double> saveSakthikendra(@Query("Token") String Token,
                                  @Query("Sakthikendraname") String Sakthikendraname,
                                  @Body List<ListValue> boothlist,
                                  @Query("PanchayathId") double PanchayathId,
                                  @Query("SakthikendraId") double SakthikendraId);
    //DELETE
    @DELETE("SaveData/deletevoter")
    Call<Double> deleteVoter(@Query("Token") String Token,
                             @Query("VoterId") double VoterId);

    /**
     * Like deleteVoter above, this sends only query parameters with no body and reads a Double
     * reply, but at a different path.
     */
    @DELETE("SaveData/deletevoterfrompage")
    Call<Double> deleteVoterfrompage(@Query("Token") String Token,
                             @Query("VoterId") double VoterId);

    /**
     * Deletes by sakthikendra id, which is always sent because the type is primitive.
     */
    @DELETE("SaveData/deletesakthikendra")
    Call<Double> deleteSakthikendra(@Query("Token") String Token,
                                 @Query("SakthikendraId") double SakthikendraId);


    /**
     * Deletes an incharge by UserId.
     */
    @DELETE("SaveData/deleteincharge")
    Call<Double> deleteIncharge(@Query("Token") String Token,
                                @Query("UserId") double UserId);

    /**
     * Deletes a campaign by the VisitId that getACampaign reads.
     */
    @DELETE("SaveData/deletecampaign")
    Call<Double> deleteCampaign(@Query("Token") String Token,
                                @Query("VisitId") double VisitId);
}
