/*
 * Gathers several unrelated callbacks in one class whose int kind is fixed at construction: a
 * target SDK lookup, session component building, proto-to-byte-array encoding and flag
 * application. Only applyFlag reads kind. The static helpers map numeric message codes to event
 * names, reserved type names and metric suffixes, and add small arithmetic, string and
 * service-loading utilities that hold no state.
 */
package app.dispatch;

import flags.FeatureState;

import components.ComponentFactory;
import components.SyncHelper;

import service.ServiceProvider;
import serviceimpl.ServiceProviderImpl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.google.protobuf.CodedOutputStream;

import encoding.Encoders;
import gating.FeatureGate;
import platform.ContextExtractor;
import proto.ProtoMessage;
import safety.CrashGuard;
import setup.SetupManager;
import tracking.TrackingManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class ConfiguredHandler implements ContextExtractor, FeatureGate.Callback, Encoders.Transformer, ComponentFactory {
    /**
     * Chooses the branch applyFlag takes: 3 and 4 have their own cases, and every other value uses
     * the tracking default.
     */
    public final int kind;

    public ConfiguredHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public String getTargetSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns the empty string when the context has no ApplicationInfo, otherwise
        // targetSdkVersion as decimal text.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public Object buildSessionComponents(SyncHelper syncHelper) {
        return FirebaseSessionsRegistrar.d(syncHelper);
    }

    /**
     * Maps codes 1 to 24 to event names; any other code reaches throw null, which throws
     * NullPointerException.
     */
    public static String getEventName(int msgType) {
        switch (msgType) {
            case 1: return "Ping";
            case 2: return "Pong";
            case 3: return "Debug";
            case 4: return "TagList";
            case 5: return "GameQueueUpdated";
            case 6: return "GameRequestState";
            case 7: return "GameState";
            case 8: return "GameAnalysisReady";
            case 9: return "TournamentStandingUpdated";
            case 10: return "TournamentStateUpdate";
            case 11: return "TournamentRoundCreated";
            case 12: return "TournamentRoundStarted";
            case 13: return "TournamentRoundEnded";
            case 14: return "State";
            case 15: return "LatencyReq";
            case 16: return "PingGaming";
            case 17: return "PongGaming";
            case 18: return "ChallengeShortUpdated";
            case 19: return "PaymentUpdated";
            case 20: return "Reaction";
            case 21: return "MultiboardUpdated";
            case 22: return "ChallengeInviteDeclined";
            case 23: return "Unexpected";
            case 24: return "Failure";
            default: throw null;
        }
    }

    /**
     * Same table as getEventName, but an unknown code yields the four-letter text "null" rather
     * than a null reference or an exception.
     */
    public static String getEventNameOrNull(int msgType) {
        switch (msgType) {
            case 1: return "Ping";
            case 2: return "Pong";
            case 3: return "Debug";
            case 4: return "TagList";
            case 5: return "GameQueueUpdated";
            case 6: return "GameRequestState";
            case 7: return "GameState";
            case 8: return "GameAnalysisReady";
            case 9: return "TournamentStandingUpdated";
            case 10: return "TournamentStateUpdate";
            case 11: return "TournamentRoundCreated";
            case 12: return "TournamentRoundStarted";
            case 13: return "TournamentRoundEnded";
            case 14: return "State";
            case 15: return "LatencyReq";
            case 16: return "PingGaming";
            case 17: return "PongGaming";
            case 18: return "ChallengeShortUpdated";
            case 19: return "PaymentUpdated";
            case 20: return "Reaction";
            case 21: return "MultiboardUpdated";
            case 22: return "ChallengeInviteDeclined";
            case 23: return "Unexpected";
            case 24: return "Failure";
            default: return "null";
        }
    }

    /**
     * Reserved names for the same codes; here 16 and 17 give PING and PONG while 1 and 2 give the
     * RSVD_ variants, and 20 gives NON_CHESS. Unknown codes throw NullPointerException.
     */
    public static String getReservedTypeName(int msgType) {
        switch (msgType) {
            case 1: return "RSVD_PING";
            case 2: return "RSVD_PONG";
            case 3: return "RSVD_DEBUG";
            case 4: return "RSVD_RSP_TAG_LIST";
            case 5: return "GAME_REQUEST_QUEUE_UPDATED";
            case 6: return "GAME_REQUEST_STATE";
            case 7: return "GAME_STATE";
            case 8: return "GAME_ANALYSIS_READY";
            case 9: return "TOURNAMENT_STANDING_UPDATED";
            case 10: return "TOURNAMENT_STATE_UPDATE";
            case 11: return "TOURNAMENT_ROUND_CREATED";
            case 12: return "TOURNAMENT_ROUND_STARTED";
            case 13: return "TOURNAMENT_ROUND_ENDED";
            case 14: return "STATE";
            case 15: return "LATENCY_REQ";
            case 16: return "PING";
            case 17: return "PONG";
            case 18: return "CHALLENGE_SHORT_UPDATED";
            case 19: return "PAYMENT_UPDATED";
            case 20: return "NON_CHESS";
            case 21: return "MULTIBOARD_UPDATED";
            case 22: return "CHALLENGE_INVITE_DECLINED";
            case 23: return "UNEXPECTED";
            case 24: return "";
            default: throw null;
        }
    }

    /**
     * Linear remap: shifts value so inputMin becomes zero, scales it, then adds outputMin; e.g.
     * value 5, inputMin 2, scale 3, outputMin 10 gives (5 - 2) * 3 + 10 = 19.
     */
    public static float scaleAndOffset(float value, float inputMin, float scale, float outputMin) {
        return ((value - inputMin) * scale) + outputMin;
    }

    public static String concat(String left, String right) {
        return left + right;
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending before calling
     * toString.
     */
    public static StringBuilder concatThree(String left, String mid, String right) {
        StringBuilder sb = new StringBuilder(left);
        sb.append(mid);
        sb.append(right);
        return sb;
    }

    /**
     * Yields a fixed one-element iterator over a new ServiceProviderImpl; any Throwable from
     * constructing it is rethrown as ServiceConfigurationError, the error type ServiceLoader uses
     * for provider failures.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new ServiceProvider[]{new ServiceProviderImpl()}).iterator();
        } catch (Throwable cause) {
            throw new ServiceConfigurationError(cause.getMessage(), cause);
        }
    }

    /**
     * Only indexes 1 to 6 have suffixes; any other index throws NullPointerException.
     */
    public static String getMetricSuffix(int index) {
        switch (index) {
            case 1: return "_fstec";
            case 2: return "_fsntc";
            case 3: return "_tsns";
            case 4: return "_fr_tot";
            case 5: return "_fr_slo";
            case 6: return "_fr_fzn";
            default: throw null;
        }
    }

    /**
     * Encodes a ProtoMessage into an exactly sized array: size is computed first, the encoder
     * writes into that array, and the leftover-space check catches a writeTo that produced fewer
     * bytes than reported.
     */
    @Override
    public Object apply(Object input) {
        ProtoMessage message = (ProtoMessage) input;
        try {
            int size = message.getSerializedSize(null);
            byte[] result = new byte[size];
            CodedOutputStream.ArrayEncoder codedBuilder = new CodedOutputStream.ArrayEncoder(result, size);
            message.writeTo(codedBuilder);
            if (codedBuilder.spaceLeft() != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
            return result;
        } catch (IOException e) {
            // Writing past the array end surfaces as an IOException from the encoder, wrapped here
            // in an unchecked exception.
            throw new RuntimeException(message.getSerializingExceptionMessage("byte array"), e);
        }
    }

    /**
     * Java selects the case by value, so although default is listed first, kinds 3 and 4 still
     * reach their own cases.
     */
    @Override
    public void applyFlag(boolean flag) {
        switch (this.kind) {
            default:
                if (flag) {
                    // reading the instance makes sure the class is initialized
                    TrackingManager trackingManager = TrackingManager.INSTANCE;
                    // When CrashGuard reports TrackingManager as crashing, the update is skipped;
                    // otherwise a throwable from the set goes to CrashGuard.handle instead of the
                    // caller.
                    if (!CrashGuard.isCrashing(TrackingManager.class)) {
                        try {
                            TrackingManager.enabled.set(true);
                            return;
                        } catch (Throwable th) {
                            CrashGuard.handle(th, TrackingManager.class);
                            return;
                        }
                    }
                    return;
                }
                // Reached only when flag is false; mirrors the true path but stores false.
                TrackingManager trackingManager = TrackingManager.INSTANCE;
                if (!CrashGuard.isCrashing(TrackingManager.class)) {
                    try {
                        TrackingManager.enabled.set(false);
                        return;
                    } catch (Throwable th2) {
                        CrashGuard.handle(th2, TrackingManager.class);
                        return;
                    }
                }
                return;
            case 3:
                // Kind 3 only turns FeatureState.enabled on; a false flag leaves it unchanged.
                if (flag) {
                    FeatureState.enabled = true;
                    break;
                } else {
                    break;
                }
            case 4:
                if (flag) {
                    SetupManager setupManager = SetupManager.INSTANCE;
                    if (!CrashGuard.isCrashing(SetupManager.class)) {
                        try {
                            // enabled is set before initialize runs, so if initialize throws, the
                            // flag stays true and the throwable goes to CrashGuard.
                            SetupManager.enabled = true;
                            SetupManager.INSTANCE.initialize();
                        } catch (Throwable th3) {
                            CrashGuard.handle(th3, SetupManager.class);
                        }
                    }
                    break;
                }
                break;
        }
    }
}
