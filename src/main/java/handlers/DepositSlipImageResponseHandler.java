package handlers;

import android.content.Context;

import com.banking.bankinglibrary.model.datacontainer.DepositSlipImageDataContainer;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the images of a deposit slip: each side is written to the app's private file of its name
 * ("front_side", "back_side"), where the slip screen loads it, and the images are kept in the
 * session.
 */
public class DepositSlipImageResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) throws IOException {
        DepositSlipImageDataContainer container =
                new Gson().fromJson(response.getBodyAsString(), DepositSlipImageDataContainer.class);
        if (container != null) {
            writeSide("front_side", container.getFrontimage());
            writeSide("back_side", container.getBackimage());
        }
        AppSession.getInstance().putData(container);
    }

    /** An absent side leaves no file, so a slip shown before can't stand in for it. */
    private static void writeSide(String fileName, String encodedImage) throws IOException {
        Utils.appContext.deleteFile(fileName);
        if (encodedImage == null || encodedImage.isEmpty()) {
            return;
        }
        try (FileOutputStream out = Utils.appContext.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(Base64.getMimeDecoder().decode(encodedImage));
        }
    }
}
