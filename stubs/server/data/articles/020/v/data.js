{"cells":[{"thumb":"c0.png","rowWidth":768,"rowHeight":1024,"layers":[
 {"id":1,"effectType":"StaticImage","frame":{"top":0,"left":0,"width":768,"height":1024},"properties":{"image":"p1/images/cover.png"}},
 {"id":21,"effectType":"Video","frame":{"top":40,"left":64,"width":640,"height":480},"properties":{"autoplay":false,"autoplayDelay":0,"clickEnabled":true,"filePath":"web/clip.mp4","fullScreen":false,"poster":"web/poster.png","repeats":false,"showControl":true}},
 {"id":22,"effectType":"WebView","frame":{"top":560,"left":64,"width":400,"height":300},"properties":{"url":"web/index.html","source":"local","useTransparentBackground":false,"userInteraction":true}},
 {"id":0,"effectType":"FullScreenWebView","frame":{"top":560,"left":504,"width":200,"height":100},"properties":{"backgroundImage":"web/banner.png","url":"web/pages/more.html"}}
]}]}
