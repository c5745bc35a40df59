/*
 * Builds each data-layer source by creating Retrofit service proxies from one of two shared
 * clients, RetrofitSingleton or HttpClientSingleton, and passing them, with any local store, to a
 * repository. Every getter takes the Application because both clients and the local stores are
 * obtained from it. Which client backs which service is decided only here, so moving an endpoint
 * to the other client means changing the matching getter. notifyConfigurationChanged is the one
 * path here that passes a configuration change on to both clients.
 */
package uk.co.zennevan.ziffit.data

import android.app.Application

import uk.co.zennevan.ziffit.data.authentication.AuthenticationDataSource
import uk.co.zennevan.ziffit.data.authentication.AuthenticationLocalDataStore
import uk.co.zennevan.ziffit.data.authentication.AuthenticationRemoteService
import uk.co.zennevan.ziffit.data.authentication.AuthenticationRepository
import uk.co.zennevan.ziffit.data.authentication.AuthenticationWebService
import uk.co.zennevan.ziffit.data.cart.CartDataSource
import uk.co.zennevan.ziffit.data.cart.CartLocalDataStore
import uk.co.zennevan.ziffit.data.cart.CartRemoteService
import uk.co.zennevan.ziffit.data.cart.CartRepository
import uk.co.zennevan.ziffit.data.cart.CartWebService
import uk.co.zennevan.ziffit.data.cart.CheckoutRemoteService
import uk.co.zennevan.ziffit.data.charity.CharityDataSource
import uk.co.zennevan.ziffit.data.charity.CharityRepository
import uk.co.zennevan.ziffit.data.charity.CharityWebService
import uk.co.zennevan.ziffit.data.location.AddressRemoteService
import uk.co.zennevan.ziffit.data.location.LocationDataSource
import uk.co.zennevan.ziffit.data.location.LocationRepository
import uk.co.zennevan.ziffit.data.mentionme.MentionMeDataSource
import uk.co.zennevan.ziffit.data.mentionme.MentionMeRemoteService
import uk.co.zennevan.ziffit.data.mentionme.MentionMeRepository
import uk.co.zennevan.ziffit.data.order.OrderDataSource
import uk.co.zennevan.ziffit.data.order.OrderRepository
import uk.co.zennevan.ziffit.data.order.OrderWebService
import uk.co.zennevan.ziffit.data.product.ProductDataSource
import uk.co.zennevan.ziffit.data.product.ProductRemoteService
import uk.co.zennevan.ziffit.data.product.ProductRepository
import uk.co.zennevan.ziffit.data.survey.SurveyDataSource
import uk.co.zennevan.ziffit.data.survey.SurveyRemoteService
import uk.co.zennevan.ziffit.data.survey.SurveyRepository
import uk.co.zennevan.ziffit.data.trade.TradeDataSource
import uk.co.zennevan.ziffit.data.trade.TradeRemoteService
import uk.co.zennevan.ziffit.data.trade.TradeRepository
import uk.co.zennevan.ziffit.data.user.CustomerRemoteService
import uk.co.zennevan.ziffit.data.user.UserAttributeDataSource
import uk.co.zennevan.ziffit.data.user.UserAttributeRepository
import uk.co.zennevan.ziffit.data.user.UserDataSource
import uk.co.zennevan.ziffit.data.user.UserLocalDataStore
import uk.co.zennevan.ziffit.data.user.UserRepository
import uk.co.zennevan.ziffit.data.util.api.HttpClientSingleton
import uk.co.zennevan.ziffit.data.util.api.deprecated.RetrofitSingleton

/**
 * Holds no fields, so every call fetches the clients again and asks retrofit.create for a new
 * service proxy; any reuse of a repository is left to each repository's getInstance.
 */
object DataProvider {

    fun getAuthenticationDataSource(application: Application): AuthenticationDataSource {
        // Mixes both clients: the installation id endpoint (AuthenticationWebService) comes from
        // RetrofitSingleton, while login and token calls (AuthenticationRemoteService) come from
        // HttpClientSingleton. The local store comes from
        // AuthenticationLocalDataStore.getInstance, which keeps a single instance after its first
        // call.
        return AuthenticationRepository.getInstance(
            remote = RetrofitSingleton.getInstance(application).retrofit.create(AuthenticationWebService::class.java),
            service = HttpClientSingleton.getInstance(application).retrofit.create(AuthenticationRemoteService::class.java),
            local = AuthenticationLocalDataStore.getInstance(application)
        )
    }

    fun getCartDataSource(application: Application): CartDataSource {
        // Checkout and remote cart calls use HttpClientSingleton, while CartWebService uses
        // RetrofitSingleton. A new CartLocalDataStore is constructed on every call; whether it is
        // kept depends on CartRepository.getInstance.
        return CartRepository.getInstance(
            checkoutRemoteService = HttpClientSingleton.getInstance(application).retrofit.create(CheckoutRemoteService::class.java),
            cartWebService = RetrofitSingleton.getInstance(application).retrofit.create(CartWebService::class.java),
            cartRemoteWebService = HttpClientSingleton.getInstance(application).retrofit.create(CartRemoteService::class.java),
            cartDataStore = CartLocalDataStore()
        )
    }

    fun getLocationDataSource(application: Application): LocationDataSource {
        // Only an address service is passed in, and it comes from HttpClientSingleton.
        return LocationRepository.getInstance(
            addressService = HttpClientSingleton.getInstance(application).retrofit.create(AddressRemoteService::class.java),
        )
    }

    fun getMentionMeDataSource(application: Application): MentionMeDataSource {
        return MentionMeRepository.getInstance(
            webService = HttpClientSingleton.getInstance(application).retrofit.create(MentionMeRemoteService::class.java),
        )
    }

    fun getOrderDataSource(application: Application): OrderDataSource {
        // Built only from RetrofitSingleton, so order calls go through that client's configuration
        // rather than HttpClientSingleton's.
        return OrderRepository.getInstance(
            webService = RetrofitSingleton.getInstance(application).retrofit.create(OrderWebService::class.java),
        )
    }

    fun getProductDataSource(application: Application): ProductDataSource {
        // Calls the ProductRepository constructor directly instead of a getInstance, so each call
        // returns a new repository with its own proxy.
        return ProductRepository(
            productRemoteService = HttpClientSingleton.getInstance(application).retrofit.create(ProductRemoteService::class.java),
        )
    }

    fun getSurveyDataSource(application: Application): SurveyDataSource {
        return SurveyRepository.getInstance(
            remote = HttpClientSingleton.getInstance(application).retrofit.create(SurveyRemoteService::class.java),
        )
    }

    fun getTradeDataSource(application: Application): TradeDataSource {
        return TradeRepository.getInstance(
            tradeRemoteService = HttpClientSingleton.getInstance(application).retrofit.create(TradeRemoteService::class.java),
        )
    }

    fun getUserAttributeDataSource(application: Application): UserAttributeDataSource {
        // Both this getter and getUserDataSource create a separate CustomerRemoteService proxy and
        // a separate UserLocalDataStore over the same Application. The two repositories therefore
        // share the client but not these objects.
        return UserAttributeRepository.getInstance(
            userService = HttpClientSingleton.getInstance(application).retrofit.create(CustomerRemoteService::class.java),
            userAttributeDataStore = UserLocalDataStore(application)
        )
    }

    fun getUserDataSource(application: Application): UserDataSource {
        return UserRepository.getInstance(
            userService = HttpClientSingleton.getInstance(application).retrofit.create(CustomerRemoteService::class.java),
            dataStore = UserLocalDataStore(application)
        )
    }

    fun getCharityDataSource(application: Application): CharityDataSource {
        // Like the order source, this uses only RetrofitSingleton.
        return CharityRepository.getInstance(
            remote = RetrofitSingleton.getInstance(application).retrofit.create(CharityWebService::class.java),
        )
    }

    /**
     * Both clients rebuild their ApiHeader, so later requests carry the current language and region.
     */
    fun notifyConfigurationChanged(application: Application) {
        // Both clients are updated in one call, so services built from either client later use the
        // new configuration.
        RetrofitSingleton.notifyConfigurationChanged(application)
        HttpClientSingleton.notifyConfigurationChanged(application)
    }
}
