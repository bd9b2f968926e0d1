package cn.briletia.gumpert.advertisment.model.bean

/**
 * Answer of the SatelLink ad API; no field of it is read in the app.
 */
class SatelLinkApiResponse
