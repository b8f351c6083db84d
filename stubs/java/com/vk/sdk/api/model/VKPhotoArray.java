// Stand-in for the VK SDK's photo list model (the answer of a photo upload).
package com.vk.sdk.api.model;

import java.util.ArrayList;

public class VKPhotoArray extends ArrayList<VKApiPhoto> {
}
