{"cells":[{"thumb":"c0.png","rowWidth":1024,"rowHeight":768,"layers":[
 {"id":1,"effectType":"StaticImage","frame":{"top":0,"left":0,"width":1024,"height":768},"properties":{"image":"p1/images/cover.png"}}
]}]}
